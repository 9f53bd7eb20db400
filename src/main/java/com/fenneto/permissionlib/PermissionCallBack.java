package com.fenneto.permissionlib;

import com.fenneto.permissionlib.msg.FailureMsg;

/**
 * Result of one permission request: success when every permission is granted, failure when any
 * is denied, then complete in both cases.
 */
public interface PermissionCallBack {

    void onPermissionSuccess(int permissionCode);

    void onPermissionFailure(FailureMsg failureMsg);

    void onPermissionComplete(int permissionCode);
}
