/*
 * Exposes the app's C2D_MESSAGE permission name as a nested constant.
 */
package co.uk.raldania.loko;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "co.uk.raldania.loko.permission.C2D_MESSAGE";
    }
}
