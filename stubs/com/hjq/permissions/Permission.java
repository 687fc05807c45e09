/*
 * Stand-in for XXPermissions (com.hjq.permissions), which no registry here serves: the permission
 * names and groups the app asks for.
 */
package com.hjq.permissions;

import android.Manifest;

public final class Permission {
    private Permission() {
    }

    public static final class Group {
        private Group() {
        }

        /** Shared storage up to Android 12. */
        public static final String[] STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        /** The media permissions that replace it from Android 13 (API 33). */
        public static final String[] STORAGE1 = {
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
    }
}
