/*
 * Holds the permission name string for cloud-to-device messaging inside a nested permission class.
 */
package com.soldaro.videostatus;

public final class Manifest {
    public static final class permission {
        /**
         * Permission to C2D Message
         */
        public static final String C2D_MESSAGE="com.eid.video.status.foursense.permission.C2D_MESSAGE";
    }
}
