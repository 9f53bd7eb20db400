package com.oblalio.base.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 类描述: 日期工具。Short dates are yyyy-MM-dd, the form the server's step_date uses.
 */
object DateUtil {

    /**
     * Unix time in seconds (10 digits); its last 8 characters serve as the request IV.
     */
    fun timeStamp(): String {
        return (System.currentTimeMillis() / 1000).toString()
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    fun getStringDate(): String {
        return format(Date(), "yyyy-MM-dd HH:mm:ss")
    }

    /**
     * yyyy-MM-dd
     */
    fun getStringDateShort(): String {
        return format(Date(), "yyyy-MM-dd")
    }

    /**
     * 秒转 HH:mm:ss, e.g. 3725 gives "01:02:05".
     */
    fun secToTime(second: Int): String {
        return String.format(Locale.US, "%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60)
    }

    /**
     * 近一个月: 31 dates as yyyy-MM-dd, oldest first, today last.
     */
    fun getLastMonthDay(): List<String> {
        val c = Calendar.getInstance()
        c.add(Calendar.DATE, -30)
        val list = ArrayList<String>()
        repeat(31) {
            list.add(format(c.time, "yyyy-MM-dd"))
            c.add(Calendar.DATE, 1)
        }
        return list
    }

    /**
     * 今天起七天, as y-M-d.
     */
    fun getNextSevenData(): List<String> {
        return utils.getNextSevenData()
    }

    private fun format(date: Date, pattern: String): String {
        return SimpleDateFormat(pattern, Locale.US).format(date)
    }
}
