/*
 * Holds one step-count record as a database bean, with day, start and end times, and counts.
 */
package com.oblalio.ziwansports.db

import com.fenneto.sqlitelib.annotation.ColumnName
import com.fenneto.sqlitelib.annotation.ID
import com.fenneto.sqlitelib.annotation.NotNull
import com.fenneto.sqlitelib.annotation.TableBean

@TableBean
class StepEntity{
    @ID(increase = true)
    var id:Long=0
    @ColumnName("user_id")
    var userId:String?=null
    @NotNull
    var day:String?=null  //天
    @NotNull
    var startTime:String?=null
    var endTime:String?=null
    @NotNull
    var count:Float=0f
    @NotNull
    var historyCount:Float=0f//之前的累积步数
    var time:Int=0
    /**
     * Keeps count a Float while callers pass whole steps as an Int.
     */
    fun setCount(steps: Int) { count = steps.toFloat() }
    /**
     * The time property already produces a setTime(int) setter on the JVM, so this method needs a
     * different JVM name to avoid a signature clash.
     */
    @JvmName("setTimeInt") fun setTime(seconds: Int) { time = seconds }

    /**
     * Leaves time out of the output.
     */
    override fun toString(): String {
        return "StepEntity(id=$id, userId=$userId, day=$day, startTime=$startTime, endTime=$endTime, count=$count, historyCount=$historyCount)"
    }
}
