/*
 * Maps each permission kind to a distinct request code in the 0x2000 range.
 */
package com.elbenex.seekware;

/**
 * This class contains the permission request codes.
 */
public enum Permission {

    CAMERA (0x2000),
    STORAGE (0x2001),
    LOCATION (0x2002),
    AUDIO (0x2003);

    private final int code;

    Permission(int c) {
        code = c;
    }

    /**
     * Linear search over all constants; returns null when no constant has the code.
     */
    public static Permission getPermission(int code) {
        for (Permission p : Permission.values())
            if (p.code == code )
                return p;
        return null;
    }

    public int getCode() {
        return this.code;
    }

}
