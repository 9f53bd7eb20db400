/*
 * Shows a step-count history screen: the last month's daily step records are merged onto a full
 * list of dates, drawn as a line chart, and summarised in a progress view and text fields.
 * setStepData builds oList and entries in matching order, so a chart point's x value is also its
 * index in oList. Index 30 is treated as today: its numbers fill the view at first. Selecting a
 * point in the chart later refills the same views from that day's record.
 */
package com.oblalio.ziwansports.ui.countRecording.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.fenneto.loglib.Jlog
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.xw.bbsj.R
import com.xw.bbsj.databinding.CountRecordingModel
import com.oblalio.base.activity.BaseSwipeActivity
import com.oblalio.base.utils.DateUtil
import com.oblalio.ziwansports.bean.StepBean
import com.oblalio.ziwansports.ui.countRecording.presenter.RecordingPresenter
import com.oblalio.ziwansports.ui.countRecording.view.IRecordingView
import com.oblalio.ziwansports.utils.RunUtils

/**
 * 计步记录activity
 */
class RecordingActivity: BaseSwipeActivity<CountRecordingModel, IRecordingView,RecordingPresenter>(), IRecordingView {
    /**
     * One record per date from DateUtil.getLastMonthDay(), in that order; days with no server
     * record keep a zero placeholder.
     */
    private var oList = ArrayList<StepBean>()//近一个月每天的步数数据
    /**
     * Entry i holds oList[i]'s step count at x = i, so the chart and the selection listener can
     * both use x as an oList index.
     */
    private var entries = ArrayList<Entry>()//图表数据

    /**
     * Used as the progress view's maximum and as the divisor for the percentage text; setCount
     * only changes later displays, not ones already drawn.
     */
    private var mCount = 6000//目标步数

    /**
     * Sets up the close button before asking the presenter for data.
     */
    override fun init(savedInstanceState: Bundle?) {
        initListener()
        Jlog.v("一个月前日期",com.oblalio.base.utils.DateUtil.getLastMonthDay())
        mPresenter?.getBody()

    }

    private fun initListener(){
        viewDataBinding.close.setOnClickListener{
            finish()
        }
    }

    /**
     * 设置目标步数
     */
    override fun setCount(count: Int) {
        mCount = count
    }

    /**
     * The incoming list is changed here: each matched record is removed from it.
     */
    override fun setStepData(list: ArrayList<StepBean>) {
        list.apply {

            val autoList= DateUtil.getLastMonthDay()
            // oList is expected to start empty, so index i is the placeholder just added. The
            // reverse scan stops at the first match, so if two records share a date only one is
            // used.
            for (i in autoList.indices) {
                oList.add(StepBean(0, autoList[i], 0))
                for (y in this.size - 1 downTo 0) {
                    if (autoList[i] == this[y].step_date) {
                        oList[i] = this[y]
                        this.removeAt(y)
                        break
                    }
                }
            }

            // Entries are added in oList order, which keeps x equal to the oList index.
            oList.apply {
                for (i in this.indices){
                    this@RecordingActivity.entries.add(Entry(i.toFloat(),this[i].step_count.toFloat()))
                }
            }

            // The code reads index 30 as the latest day, so the date list must have at least 31
            // entries or these reads fail.
            viewDataBinding.progress
                .setLeftMsg("")
                .setRightMsg("")
                .setMinSize(0f)
                .setMaxSize(mCount)
                .isDecimal(false)
                .setNumber(oList[30].step_count,null)

            viewDataBinding.count.text=oList[30].step_count.toString()
            // The percentage is truncated, not rounded: 4500 steps against a 6000 goal gives
            // 4500/6000*100 = 75, so "75" is shown.
            viewDataBinding.note.text= String.format(resources.getString(R.string.count_msg), String.format("%d",(oList[30].step_count.toFloat() / mCount.toFloat() * 100).toInt()),mCount)
            viewDataBinding.mileage.text= RunUtils.getDistanceByStep(oList[30].step_count)
            val time=DateUtil.secToTime(oList[30].step_time)
            // The first two characters and the characters at positions 3 and 4 are shown
            // separately, so secToTime's result must have two digits, a separator and two more
            // digits.
            viewDataBinding.time1.text= time.substring(0,2)
            viewDataBinding.time2.text= time.substring(3,5)
            viewDataBinding.calories.text= RunUtils.getCalorieByStep(oList[30].step_count)

            val set1: LineDataSet
            set1 = LineDataSet(entries, "")
            // Cubic Bezier mode draws a smoothed curve through the points, and the area under it
            // is filled; point values are hidden here, but setChart later turns value drawing back
            // on for the whole data object.
            set1.mode = LineDataSet.Mode.CUBIC_BEZIER
            set1.setDrawFilled(true)
            set1.setDrawValues(false)
            val data = LineData(set1)
            viewDataBinding.chart.data = data


            // The data is attached before setChart so its settings apply to it; invalidate then
            // redraws the chart.
            setChart(viewDataBinding.chart, data)
            viewDataBinding.chart.invalidate()
        }
    }


    /**
     * 图表处理函数
     */
    private fun setChart(mChart: LineChart, lineData: LineData) {
        mChart.apply {
            isDragEnabled = true
            setScaleEnabled(false)
            setScaleXEnabled(false)
            setScaleYEnabled(false)
            setPinchZoom(false)
            isDoubleTapToZoomEnabled=false
            isDragDecelerationEnabled = true//拖拽滚动时手放开是否会持续滚动，默认是true
            setHighlightPerDragEnabled(true)
            setHighlightPerTapEnabled(true)
            animateX(1500)

            setOnChartValueSelectedListener(object :OnChartValueSelectedListener{
                override fun onNothingSelected() {

                }

                // The selected Entry's x gives the day's index in oList, and its y is that day's
                // step count. Because of this, the text and progress view follow the chart point.
                override fun onValueSelected(e: Entry, h: Highlight?) {
                    viewDataBinding.progress
                        .setLeftMsg("")
                        .setRightMsg("")
                        .setMinSize(0f)
                        .setMaxSize(mCount)
                        .isDecimal(false)
                        .setNumber(oList[e.x.toInt()].step_count,null)

                    viewDataBinding.count.text = oList[e.x.toInt()].step_count.toString()
                    // Only index 30 is labelled as today; every other point shows its stored date.
                    if (e.x == 30f)
                        viewDataBinding.day.text="今日"
                    else
                        viewDataBinding.day.text =  oList[e.x.toInt()].step_date
                    viewDataBinding.note.text = String.format(this@RecordingActivity.resources.getString(R.string.count_msg), String.format("%d",(e.y / mCount.toFloat() * 100).toInt()),mCount)
                    viewDataBinding.mileage.text = RunUtils.getDistanceByStep(e.y)
                    val time=DateUtil.secToTime(oList[e.x.toInt()].step_time)
                    viewDataBinding.time1.text= time.substring(0,2)
                    viewDataBinding.time2.text= time.substring(3,5)
                    viewDataBinding.calories.text = RunUtils.getCalorieByStep(e.y)

                }

            })
            lineData.isHighlightEnabled=true//支持高亮（点击图表上的点时显示上下左右4条线）
            lineData.setDrawValues(true)

            xAxis.apply {
                setDrawAxisLine(false)
                setDrawGridLines(true)//是否绘制线条
                labelRotationAngle = 0f//设置横轴文字的倾斜角度

                position = XAxis.XAxisPosition.BOTTOM
                textColor = Color.GRAY
                textSize = 11f
                granularity = 1f
                enableGridDashedLine(5f, 10f, 2f)
                // 横轴标签显示日期的后5位
                valueFormatter = object : IAxisValueFormatter {
                    override fun getFormattedValue(value: Float, base: AxisBase?): String {
                        // The guard gives labels outside the data range an empty string; inside
                        // it, the last five characters of the date are kept, so a 10-character
                        // date keeps characters 5 to 9.
                        return if (value < oList.size) {
                            val m = oList[value.toInt()].step_date
                            m.substring(m.length - 5, m.length)

                        } else {
                            ""
                        }

                    }
                }



            }

            // Both y axes are hidden, so the chart shows only the curve and the dashed vertical
            // grid.
            val yAxis = axisLeft
            yAxis.apply {
                isDrawZeroLine=true

                setDrawLabels(false)//是否绘制刻度数值
                setDrawAxisLine(false)//是否绘制轴线
                setDrawGridLines(false)//是否绘制线条
                isEnabled=false//左侧y轴，默认开启
            }


            val yAxis1=axisRight
            yAxis1.apply {
                isDrawZeroLine=true
                setDrawLabels(false)//是否绘制刻度数值
                setDrawAxisLine(false)
                setDrawGridLines(false)
                isEnabled=false//右侧y轴，默认开启
            }


            // 设置折线图属性
            val description = Description()
            description.text = ""
            description.isEnabled = false
            this.description = description
            setNoDataText("暂无数据")

            // 设置图表线条图例属性
            legend.isEnabled = false//显示LegendEntry的集合
            legend.form = Legend.LegendForm.CIRCLE


            // Scrolls to the point for today, and at most 8 x-units are visible at once, so
            // earlier days are reached by dragging.
            moveViewToX(30f)
            setVisibleXRangeMaximum(8f)
            animateY(1500)





            visibility = View.VISIBLE
        }


    }

    override fun createPresenter(): RecordingPresenter {
       return RecordingPresenter()
    }

    override fun setLayoutID(): Int {
       return R.layout.act_count_recording
    }
}
