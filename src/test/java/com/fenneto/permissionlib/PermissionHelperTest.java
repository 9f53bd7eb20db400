/*
 * Checks the order of callbacks the permission helper gives, using a recorder that writes each
 * callback with its request code, and for failure the denied list, as text. When every permission
 * is already granted, the helper answers at once with success and then complete. When one is
 * missing, it starts a permission request and answers only after the result comes back: failure
 * naming the denied permissions, then complete.
 */
package com.fenneto.permissionlib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.fenneto.permissionlib.msg.FailureMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    static class Recorder implements PermissionCallBack {
        final StringBuilder calls = new StringBuilder();

        @Override
        public void onPermissionSuccess(int permissionCode) {
            calls.append("success ").append(permissionCode).append(';');
        }

        @Override
        public void onPermissionFailure(FailureMsg failureMsg) {
            calls.append("failure ").append(failureMsg.getPermissionCode()).append(' ')
                    .append(failureMsg.getDeniedPermissions()).append(';');
        }

        @Override
        public void onPermissionComplete(int permissionCode) {
            calls.append("complete ").append(permissionCode).append(';');
        }
    }

    @Test
    public void allGrantedGivesSuccessThenComplete() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Granting first lets the helper answer at once, with no request started.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Recorder recorder = new Recorder();
        PermissionHelper.getInstance(activity).setPermissions(Manifest.permission.CALL_PHONE).hasPermission(17, recorder);
        assertEquals("success 17;complete 17;", recorder.calls.toString());
    }

    @Test
    public void deniedAnswerGivesFailureThenComplete() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only READ_CALENDAR is granted, so WRITE_CALENDAR is the one left to request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        Recorder recorder = new Recorder();
        PermissionHelper.getInstance(activity).hasPermission(256, recorder,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Nothing is reported until the request's result arrives.
        assertEquals("", recorder.calls.toString());

        ShadowActivity shadow = shadowOf(activity);
        // The platform sends a permission request as an activity started for a result; its intent
        // is needed to route the answer back.
        Intent request = shadow.getNextStartedActivityForResult().intent;
        // The extras use the platform's request-permission keys and list the one requested
        // permission as denied.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.WRITE_CALENDAR})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED});
        // Delivering the answer drives the helper's result handling, which produces failure with
        // the denied list and then complete.
        shadow.receiveResult(request, Activity.RESULT_OK, answer);
        assertEquals("failure 256 [" + Manifest.permission.WRITE_CALENDAR + "];complete 256;", recorder.calls.toString());
    }
}
