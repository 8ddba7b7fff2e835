/*
 * Holds groups of related runtime permissions to pass together in one request; neither class can
 * be instantiated, since they only hold constants.
 */
package com.briravio.common.permissions;

import android.Manifest;

/**
 * Runtime permissions asked together.
 */
public final class Permission {

    private Permission() {
    }

    public static final class Group {

        private Group() {
        }

        public static final String[] STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        public static final String[] LOCATION = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
    }
}
