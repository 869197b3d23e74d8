/*
 * Holds two custom permission name strings as constants in a nested permission class.
 */
package com.tortetra.main;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.tortetra.main.permission.C2D_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.tortetra.main.permission.MIPUSH_RECEIVE";
    }
}
