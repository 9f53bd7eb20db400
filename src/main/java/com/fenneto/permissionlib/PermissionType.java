/*
 * Maps short category names to full Android manifest permission strings, one permission per
 * category, so callers can name a permission by constant rather than by literal.
 */
package com.fenneto.permissionlib;

public class PermissionType {
    public static String CALENDAR = "android.permission.READ_CALENDAR";
    public static String CAMERA = "android.permission.CAMERA";
    public static String CONTACTS = "android.permission.READ_CONTACTS";
    /**
     * LOCATION asks for fine location access, not coarse.
     */
    public static String LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    public static String MICROPHONE = "android.permission.RECORD_AUDIO";
    public static String PHONE = "android.permission.READ_PHONE_STATE";
    public static String SENSORS = "android.permission.BODY_SENSORS";
    public static String SMS = "android.permission.SEND_SMS";
    public static String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
}
