/*
 * Six user levels in declaration order, each with the name shown for it.
 */
package co.uk.raldania.loko.enumeration;

public enum UserLevel {
    NEBULA("Nebula"),
    PROTOSTAR("Protostar"),
    STAR("Star"),
    GIANT_STAR("Giant star"),
    SUPERGIANT("Supergiant"),
    SUPERNOVA("Supernova")
    ;
    private final String mLevelName;
    UserLevel(String levelName){
        mLevelName = levelName;
    }

    public String getLevelName(){
        return mLevelName;
    }

}
