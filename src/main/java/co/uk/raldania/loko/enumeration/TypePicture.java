/*
 * Picture kinds, each with the prefix used for its image file names.
 */
package co.uk.raldania.loko.enumeration;

public enum TypePicture {
    PROFILE("PROFILE_PICTURE"),
    EVENT("EVENT_PICTURE"),
    PLACE("PLACE_PICTURE"),
    ;
    private final String mPrefixImageFile;
    TypePicture(String prefix){
        mPrefixImageFile = prefix;
    }

    public String getPrefixImageFile() {
        return mPrefixImageFile;
    }
}
