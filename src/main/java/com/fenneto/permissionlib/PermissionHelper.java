/*
 * hasPermission narrows the asked permissions to those not yet granted; with none left it calls
 * success and then complete at once. Otherwise it attaches a headless RequestFragment, or reuses
 * the one found by tag, which stores the callback under the request code and asks the system. The
 * answer reaches the fragment's onRequestPermissionsResult, which removes the callback and passes
 * the result to deliver, which reports success or failure and then complete. getInstance makes a
 * new helper each time, but there is one fragment per activity.
 */
package com.fenneto.permissionlib;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import com.fenneto.permissionlib.msg.FailureMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions on behalf of an activity. The activities do not forward
 * onRequestPermissionsResult, so the request goes through a headless fragment that receives the
 * result itself.
 */
public class PermissionHelper {

    private static final String FRAGMENT_TAG = "com.fenneto.permissionlib.PermissionHelper";

    private final Activity activity;
    private String[] permissions = new String[0];

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper getInstance(Activity activity) {
        return new PermissionHelper(activity);
    }

    public PermissionHelper setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Requests the given permissions, or those of setPermissions when none are given. Those
     * already granted are not asked again.
     */
    public void hasPermission(int permissionCode, PermissionCallBack callBack, String... permissions) {
        // With no varargs the list from setPermissions is used; if that is empty too, nothing is
        // denied and success is reported.
        String[] asked = permissions.length > 0 ? permissions : this.permissions;
        List<String> denied = new ArrayList<>();
        // Below API 23 the check is skipped, so every permission counts as granted and success is
        // reported at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : asked) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        if (denied.isEmpty()) {
            callBack.onPermissionSuccess(permissionCode);
            callBack.onPermissionComplete(permissionCode);
            return;
        }
        FragmentManager manager = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // commitNow attaches the fragment before returning, so request can call
            // requestPermissions on it in the same call; a plain commit would leave it not yet
            // attached.
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        // Only the denied permissions are asked for, so a later failure lists only those.
        fragment.request(permissionCode, callBack, denied.toArray(new String[0]));
    }

    static void deliver(int permissionCode, PermissionCallBack callBack, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A missing grant result counts as denied: asking for CAMERA and RECORD_AUDIO and
            // getting back only one GRANTED result reports RECORD_AUDIO as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            callBack.onPermissionSuccess(permissionCode);
        } else {
            callBack.onPermissionFailure(new FailureMsg(permissionCode, denied));
        }
        callBack.onPermissionComplete(permissionCode);
    }

    /**
     * Headless fragment that owns the pending requests, keyed by request code.
     */
    public static class RequestFragment extends Fragment {

        private final android.util.SparseArray<PermissionCallBack> callBacks = new android.util.SparseArray<>();

        void request(int permissionCode, PermissionCallBack callBack, String[] permissions) {
            // A second request with the same code made before the first answer arrives replaces
            // the stored callback, so the earlier one is never called.
            callBacks.put(permissionCode, callBack);
            requestPermissions(permissions, permissionCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PermissionCallBack callBack = callBacks.get(requestCode);
            if (callBack != null) {
                // The callback is removed before delivery, so it is called once per request;
                // results for unknown codes are ignored.
                callBacks.remove(requestCode);
                deliver(requestCode, callBack, permissions, grantResults);
            }
        }
    }
}
