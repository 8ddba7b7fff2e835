package com.briravio.common.permissions;

import androidx.annotation.NonNull;

public interface PermissionListener {

    /**
     * All asked permissions are granted.
     */
    void permissionGranted(@NonNull String[] permission);

    /**
     * At least one asked permission was refused; the array holds the refused ones.
     */
    void permissionDenied(@NonNull String[] permission);
}
