/*
 * Exposes the C2D_MESSAGE permission name as a constant string for code to reference.
 */
package com.brivetec.railinfo;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.brivetec.railinfo.permission.C2D_MESSAGE";
    }
}
