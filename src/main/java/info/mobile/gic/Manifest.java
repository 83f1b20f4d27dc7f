/*
 * Holds the permission name for cloud-to-device messages as a string constant.
 */
package info.mobile.gic;

public final class Manifest {

    public final static class permission {
        public final static String C2D_MESSAGE = "info.mobile.gic.permission.C2D_MESSAGE";
    }
}
