/*
 * Holds one permission name as a string constant for code references.
 */
package com.velreza.selfiegame;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.valrevan.fasteffects.permission.C2D_MESSAGE";
    }
}
