/*
 * Writes daily sign-in reminders into the system calendar through the CalendarContract content
 * provider. addCalender runs on an IO thread and first deletes every readable event with the
 * sign-in title. It then adds an 8:00 event for each date from DateUtil.getNextSevenData that has
 * no identical event yet, adds one 20:00 event on the first date, and reports whether the sign-in
 * title can be read back. Each insert goes through checkAndAddCalendarAccount, which finds or
 * creates a local calendar keyed by the account name and type set in init. The result drives the
 * dialog, the listener and the UserInfo sign flag on the main thread.
 */
package com.oblalio.ziwansports.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.provider.CalendarContract
import android.text.TextUtils
import androidx.annotation.UiThread
import com.fenneto.loglib.Jlog
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.DateUtil
import com.oblalio.base.utils.toast.ShowToast
import com.oblalio.base.utils.toast.ToastType
import com.oblalio.ziwansports.info.UserInfo
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.Calendar
import java.util.TimeZone

object CalendarReminderUtils {

    /**
     * Provider URIs and the calendar identity, all assigned in init; the account name and type
     * pair is the only key checkCalendarAccount uses to find the app's calendar.
     */
    private var CALENDER_URL: String = ""
    private var CALENDER_EVENT_URL = ""
    private var CALENDER_REMINDER_URL = ""
    private var CALENDARS_NAME = ""
    private var CALENDARS_ACCOUNT_NAME = ""
    private var CALENDARS_ACCOUNT_TYPE = ""
    private var CALENDARS_DISPLAY_NAME = ""

    /**
     * The account values written here are what addCalendarAccount stores, so changing them means
     * earlier calendars are no longer found and a new one is created on the next insert.
     */
    init {

        CALENDARS_ACCOUNT_NAME = "reminder@calendar.example"
        CALENDARS_ACCOUNT_TYPE = "com.xw.bbsj"
        CALENDARS_DISPLAY_NAME = "步步赏金"

        CALENDARS_NAME = "bbsj"
        CALENDER_EVENT_URL = "content://com.android.calendar/events"
        CALENDER_REMINDER_URL = "content://com.android.calendar/reminders"
        CALENDER_URL = "content://com.android.calendar/calendars"

        CALENDER_URL = "content://com.android.calendar/calendars"
        CALENDER_EVENT_URL = "content://com.android.calendar/events"
        CALENDER_REMINDER_URL = "content://com.android.calendar/reminders"

        CALENDARS_NAME = "bbsj"
        CALENDARS_ACCOUNT_NAME = "reminder@calendar.example"
        CALENDARS_ACCOUNT_TYPE = "com.xw.bbsj"
        CALENDARS_DISPLAY_NAME = "步步赏金"
    }

    /**
     * Returns the existing calendar id if there is one; otherwise it inserts a calendar and
     * queries again, so the value returned is the id read back, or -1 if the insert gave no URI.
     */
    private fun checkAndAddCalendarAccount(context: Context): Int {
        val oldId = checkCalendarAccount(context)
        if (oldId >= 0) {
            return oldId
        } else {
            val addId = addCalendarAccount(context)
            return if (addId >= 0) {
                checkCalendarAccount(context)
            } else {
                -1
            }
        }
    }

    /**
     * Looks up the app's calendar by account name and type and returns -1 when the provider
     * returns no cursor or no rows; the finally block closes the cursor on every return path.
     */
    private fun checkCalendarAccount(context: Context): Int {
        val userCursor = context.contentResolver.query(
            Uri.parse(CALENDER_URL), null,
            CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?",
            arrayOf(CALENDARS_ACCOUNT_NAME, CALENDARS_ACCOUNT_TYPE), null
        )
        try {
            return if (userCursor == null) {
                -1
            } else {
                val count = userCursor.count
                // Only the app's own local calendar counts: the id of its first row is used.
                if (count > 0) {
                    userCursor.moveToFirst()
                    return userCursor.getInt(userCursor.getColumnIndex(CalendarContract.Calendars._ID))
                } else {
                    -1
                }
            }
        } finally {
            userCursor?.close()
        }
    }

    /**
     * Builds a visible, owner-access, syncing calendar row in the device's default time zone,
     * owned by the same account name used as its key.
     */
    private fun addCalendarAccount(context: Context): Long {
        val timeZone = TimeZone.getDefault()
        val value = ContentValues()
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME)

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME)
        value.put(CalendarContract.Calendars.VISIBLE, 1)
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE)
        value.put(
            CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
            CalendarContract.Calendars.CAL_ACCESS_OWNER
        )
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id)
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME)
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)

        var calendarUri = Uri.parse(CALENDER_URL)
        // Calendar rows can only be inserted by a sync adapter, which must name the account type
        // and name on the URI; without these parameters the insert is refused.
        calendarUri = calendarUri.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
            .build()

        val result = context.contentResolver.insert(calendarUri, value)
        // A successful insert returns a URI whose last segment is the new row id.
        return if (result == null) -1 else ContentUris.parseId(result)
    }

    /**
     * Inserts one event and one alert reminder into the app's calendar and returns silently on a
     * null context, a missing calendar or a failed event insert. Start and end are both
     * reminderTime, so every event has zero length.
     */
    @UiThread
    fun addCalendarEvent(
        context: Context?,
        title: String,
        description: String,
        reminderTime: Long,
        previousDate: Int
    ) {
        if (context == null) {
            return
        }
        val calId = checkAndAddCalendarAccount(context) //获取日历账户的id
        if (calId < 0) { //获取账户id失败直接返回，添加日历事件失败
            return
        }
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = reminderTime
        val start = calendar.time
        val startMillis = start.time
        calendar.timeInMillis = startMillis
        val end = calendar.time
        val endMillis = end.time
        val eventUri: Uri?
        val event = ContentValues()
        // Any exception while inserting the event ends the call before a reminder is written; the
        // reminder insert below is outside this try, so its exceptions reach the caller.
        try {
            event.put("title", title)
            event.put("description", description)
            event.put("calendar_id", calId) //插入账户的id

            event.put(CalendarContract.Events.DTSTART, startMillis)
            event.put(CalendarContract.Events.DTEND, endMillis)
            event.put(CalendarContract.Events.HAS_ALARM, 1) //设置有闹钟提醒
            val timeZone = TimeZone.getDefault()
            event.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.id) //时区
            eventUri = context.contentResolver.insert(Uri.parse(CALENDER_EVENT_URL), event) //添加事件
            if (eventUri == null) return//添加事件失败直接返回
        } catch (e: Exception) {
            return
        }

        //添加闹钟提醒
        val reminders = ContentValues()
        // Links the reminder to the event through the row id parsed from the returned event URI.
        reminders.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri))
        // Converts days to minutes before start: previousDate 1 gives 1440, and 0 alerts at the
        // event time.
        reminders.put(
            CalendarContract.Reminders.MINUTES,
            previousDate * 24 * 60
        )  // 提前previousDate天有提醒
        reminders.put(
            CalendarContract.Reminders.METHOD,
            CalendarContract.Reminders.METHOD_ALERT
        )
        context.contentResolver.insert(Uri.parse(CALENDER_REMINDER_URL), reminders)
    }

    /**
     * Scans every readable event that is not marked deleted, in any calendar, and deletes each one
     * whose title equals title exactly; an empty title deletes nothing, and a null cursor returns
     * without work.
     */
    @UiThread
    fun deleteCalendarEvent(
        context: Context?,
        title: String
    ) {
        if (context == null) {
            return
        }
        val eventCursor = context.contentResolver.query(
            Uri.parse(CALENDER_EVENT_URL),
            null,
            " (" + CalendarContract.Events.DELETED + " != 1)", null, null
        ) ?: return
        try {
            if (eventCursor.count > 0) {
                //遍历所有事件，找到title
                eventCursor.moveToFirst()
                while (!eventCursor.isAfterLast) {
                    val eventTitle =
                        eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.TITLE))
                    if (!TextUtils.isEmpty(title) && title == eventTitle) {
                        val id =
                            eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Events._ID)) //取得id
                        val deleteUri = ContentUris.withAppendedId(
                            Uri.parse(CALENDER_EVENT_URL),
                            id.toLong()
                        )
                        val rows = context.contentResolver.delete(deleteUri, null, null)
                        if (rows == -1) { //事件删除失败
                            return
                        }
                    }
                    eventCursor.moveToNext()
                }
            }
        } finally {
            eventCursor.close()
        }
    }

    /**
     * 检查日程是否存在
     */
    @Throws(IOException::class)
    fun checkCalendarEvent(
        context: Context?,
        title: String?,
        description: String?,
        startTime: Long
    ): Boolean {
        // Reports true only when some non-deleted event has the same title, the same description
        // and exactly the same start millis; a null context, cursor or argument yields false.
        if (context == null) {
            return false
        }
        val calendar = Calendar.getInstance()
        // 开始时间
        calendar.timeInMillis = startTime
        val start = calendar.time
        calendar.timeInMillis = start.time
        val eventCursor =
            context.contentResolver.query(
                Uri.parse(CALENDER_EVENT_URL), null,
                " (" + CalendarContract.Events.DELETED + " != 1)", null, null
            ) ?: return false

        try {

            // A new cursor sits before its first row, so moveToNext visits every row starting with
            // the first.
            return if (eventCursor.count > 0) {
                var existTitle: String?
                var existDescription: String?
                var existStartDt: String?
                while (eventCursor.moveToNext()) {
                    existTitle = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.TITLE))
                    existDescription =
                        eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.DESCRIPTION))
                    existStartDt =
                        eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.DTSTART))
                    // A row with an empty start ends the whole search with false, even if a later
                    // row would match.
                    if (DataUtil.isEmpty(existStartDt)) {
                        return false
                    }
                    val existStartMillis = existStartDt!!.toLong()

                    if (title == null || title != existTitle) {
                        continue
                    }
                    if (description == null || description != existDescription) {
                        continue
                    }
                    // Matching is exact to the millisecond, which works because getMsFromDayTime
                    // zeroes seconds and millis; for example, an event at 8:00:30 would not match
                    // an 8:00 request.
                    if (startTime != existStartMillis) {
                        continue
                    }
                    return true
                }
                false
            } else {
                false
            }
        } finally {
            eventCursor.close()
        }
    }

    /**
     * 系统日历的日程是否无法查询
     */
    fun isNoCursor(context: Context): Boolean {
        // Only tells whether the events query can return a cursor at all; the cursor is closed at
        // once and only its nullness is used.
        var userCursor: Cursor? = null
        try {
            userCursor = context.contentResolver.query(
                Uri.parse(CALENDER_EVENT_URL),
                null,
                " (" + CalendarContract.Events.DELETED + " != 1)", null, null
            )
        } finally {
            userCursor?.close()
        }
        return userCursor == null
    }

    /**
     * 查找系统的日历中是否没有该标题的日程
     */
    @UiThread
    fun isNoCalendarData(context: Context, title: String): Boolean {
        // Returns true when events cannot be read, when none exist, or when no row has exactly
        // this title; an empty title always yields true.
        var eventCursor: Cursor? = null
        try {
            eventCursor = context.contentResolver.query(
                Uri.parse(CALENDER_EVENT_URL),
                null,
                " (" + CalendarContract.Events.DELETED + " != 1)", null, null
            )

            if (eventCursor == null) {//不能读取系统的日历记录
                return true
            } else {
                if (eventCursor.count > 0) {
                    //遍历所有事件，找到title
                    eventCursor.moveToFirst()
                    while (!eventCursor.isAfterLast) {
                        val eventTitle =
                            eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.TITLE))

                        if (!TextUtils.isEmpty(title) && title == eventTitle) {
                            //系统日历中有事件提醒
                            return false
                        }

                        eventCursor.moveToNext()
                    }
                } else {
                    //没有日历事件
                    return true
                }
            }
        } finally {
            eventCursor?.close()
        }
        // Reached after every row was checked without a title match.
        return true
    }

    /**
     * 自动每天进行签到提醒
     */
    @SuppressLint("CheckResult")
    fun addCalender(activity: Activity, dialog: Dialog? = null, dialogListener: DialogUtil.DialogListener? = null) {
        // These titles and descriptions are the keys that deleteCalendarEvent and
        // checkCalendarEvent match on, so editing them leaves earlier events unmatched.
        val title = "【步步赏金】签到啦，一大波金币等你拿~"
        val titleMake = "【步步赏金】发放福利啦，亿万金币等你拿！！"
        // The trailing spaces belong to the stored description and must match exactly in
        // checkCalendarEvent.
        val descriptionMake = "一天两场，大奖等你拿              "
        val description =
            "每天签到打卡，连续金币领不停              "
        // The provider work runs on Schedulers.io and the result is handled on the main thread;
        // onErrorReturnItem turns any exception thrown here into the failure path.
        Observable.create(ObservableOnSubscribe<Boolean> { e ->
            // 删除之前的提醒
            deleteCalendarEvent(activity, title)
            // 添加日历提醒
            val nextSevenDays: List<String> = DateUtil.getNextSevenData()
            Jlog.v(
                "time 时间", DateUtil.getNextSevenData()
            )
            // 先添加发放金币和签到
            for (time in nextSevenDays) {
                // 8点提醒
                val msFromDayTime = getMsFromDayTime(
                    time.substring(0, time.indexOf("-")).toInt(),
                    time.substring(time.indexOf("-") + 1, time.lastIndexOf("-")).toInt() - 1,
                    time.substring(time.lastIndexOf("-") + 1, time.length).toInt(),
                    8, 0
                )
                //检测是否存在，没存在就添加
                if (!checkCalendarEvent(activity, title, description, msFromDayTime)) {
                    // 提前0天提醒
                    addCalendarEvent(
                        activity,
                        title,
                        description,
                        msFromDayTime,
                        0
                    )
                }
            }
            // 添加福利任务
            val msFromDayTime = getMsFromDayTime(
                nextSevenDays[0].substring(0, nextSevenDays[0].indexOf("-")).toInt(),
                nextSevenDays[0].substring(nextSevenDays[0].indexOf("-") + 1, nextSevenDays[0].lastIndexOf("-")).toInt() - 1,
                nextSevenDays[0].substring(nextSevenDays[0].lastIndexOf("-") + 1, nextSevenDays[0].length).toInt(),
                20, 0
            )
            //检测是否存在，没存在就添加
            if (!checkCalendarEvent(activity, titleMake, descriptionMake, msFromDayTime)) {
                // 提前0天提醒
                addCalendarEvent(
                    activity,
                    titleMake,
                    descriptionMake,
                    msFromDayTime,
                    0
                )
            }
            // Success means at least one event with the sign-in title can be read back; unreadable
            // or refused calendars also report failure.
            e.onNext(!isNoCalendarData(activity.applicationContext, title))
        })
            .onErrorReturnItem(false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { aBoolean ->
                if (aBoolean) {
                    // On success the dialog closes, the listener is told, and the user is marked
                    // as signed in.
                    dialog?.dismiss()
                    dialogListener?.onSuccess()
                    UserInfo.setSign(true)
                } else {
                    // On failure the dialog also closes before the toast and the error callback.
                    dialog?.dismiss()
                    ShowToast.getInstance(activity).customizeShow("开启签到失败，权限不足", ToastType.CENTER)
                    dialogListener?.onError()
                }
            }
    }

    /**
     * 将年月日时分转化为毫秒
     *
     * @param year   年
     * @param month  月 注意 1月 == 0
     * @param day    日
     * @param hour   时 24小时制
     * @param minute 分
     */
    private fun getMsFromDayTime(
        year: Int,
        month: Int,
        day: Int,
        hour: Int,
        minute: Int
    ): Long {
        // The instance starts at the current time in the default zone; every field is overwritten
        // and seconds and millis are zeroed, so equal inputs always give equal millis, which the
        // exact start match in checkCalendarEvent relies on.
        val cal = Calendar.getInstance()
        // 开始时间
        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, month)
        cal.set(Calendar.DAY_OF_MONTH, day)
        cal.set(Calendar.HOUR_OF_DAY, hour)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MINUTE, minute)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.timeInMillis
    }
}
