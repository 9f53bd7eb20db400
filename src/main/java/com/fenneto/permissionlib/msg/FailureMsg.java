package com.fenneto.permissionlib.msg;

import java.util.List;

/**
 * What a failed request reports: its request code and the permissions that were denied.
 */
public class FailureMsg {

    private final int permissionCode;
    private final List<String> deniedPermissions;

    public FailureMsg(int permissionCode, List<String> deniedPermissions) {
        this.permissionCode = permissionCode;
        this.deniedPermissions = deniedPermissions;
    }

    public int getPermissionCode() {
        return permissionCode;
    }

    public List<String> getDeniedPermissions() {
        return deniedPermissions;
    }
}
