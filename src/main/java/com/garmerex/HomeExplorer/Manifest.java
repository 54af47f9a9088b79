/*
 * Holds the app's two custom permission names as string constants, one for cloud-to-device
 * messages and one for map data.
 */
package com.garmerex.HomeExplorer;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.garmerex.HomeExplorer.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="com.garmerex.HomeExplorer.MAPS_RECEIVE";
    }
}
