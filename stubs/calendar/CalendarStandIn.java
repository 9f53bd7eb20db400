// Stand-in for the system calendar provider (authority com.android.calendar), which Robolectric
// lacks: the calendars, events and reminders tables in an in-memory SQLite db. A caller without
// the calendar permissions gets what the platform gives an app whose calendar access is refused:
// empty cursors, and inserts that store nothing.
package calendar;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.Arrays;

/**
 * The first path segment picks the SQLite table for every call, and values go in unchecked except
 * for the NOT NULL ids, whereas the platform calendar provider throws when an event lacks a start
 * time or a time zone.
 */
public class CalendarStandIn extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase d) {
                d.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name TEXT, account_name TEXT, account_type TEXT,"
                        + " calendar_displayName TEXT, visible INTEGER, calendar_color INTEGER, calendar_access_level INTEGER,"
                        + " sync_events INTEGER, calendar_timezone TEXT, ownerAccount TEXT, canOrganizerRespond INTEGER)");
                d.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER NOT NULL, title TEXT, description TEXT,"
                        + " dtstart INTEGER, dtend INTEGER, hasAlarm INTEGER, eventTimezone TEXT, deleted INTEGER DEFAULT 0)");
                d.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, minutes INTEGER, method INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase d, int from, int to) {
            }
        }.getWritableDatabase();
        return true;
    }

    private boolean allowed(String permission) {
        return getContext().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The row selection: the given one, narrowed to the id when the uri ends with one. */
    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) return selection;
        return selection == null ? "_id = ?" : "(" + selection + ") AND _id = ?";
    }

    private static String[] args(Uri uri, String[] args) {
        if (uri.getPathSegments().size() < 2) return args;
        String[] all = Arrays.copyOf(args == null ? new String[0] : args, args == null ? 1 : args.length + 1);
        all[all.length - 1] = uri.getLastPathSegment();
        return all;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if (!allowed(Manifest.permission.READ_CALENDAR)) return new MatrixCursor(projection == null ? new String[]{"_id"} : projection);
        return db.query(uri.getPathSegments().get(0), projection, where(uri, selection), args(uri, args), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!allowed(Manifest.permission.WRITE_CALENDAR)) return ContentUris.withAppendedId(uri, 0);
        long id = db.insert(uri.getPathSegments().get(0), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        if (!allowed(Manifest.permission.WRITE_CALENDAR)) return 0;
        return db.delete(uri.getPathSegments().get(0), where(uri, selection), args(uri, args));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        if (!allowed(Manifest.permission.WRITE_CALENDAR)) return 0;
        return db.update(uri.getPathSegments().get(0), values, where(uri, selection), args(uri, args));
    }

    @Override
    public String getType(Uri uri) {
        // Gives no MIME type for any uri, where the platform calendar provider returns the
        // directory or item type of the table named.
        return null;
    }
}
