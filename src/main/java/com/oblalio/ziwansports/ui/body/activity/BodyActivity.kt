/*
 * Lets the user view and edit body data (sex, age, height, weight and an optional step count) with
 * option pickers, shows a BMI worked out from height and weight, and saves the values when the
 * screen closes. On start it asks the presenter for the stored data, and the presenter answers
 * through setBodyData. That call fills the text views and keeps the bean, whose info sets each
 * picker's starting choice. Picker callbacks write straight into the text views, and a height or
 * weight change recomputes the BMI. finish reads the text views back, hands them to the presenter
 * as JSON and reports in the result intent whether anything changed.
 */
package com.oblalio.ziwansports.ui.body.activity

import android.os.Bundle
import android.view.View
import cn.qqtheme.framework.picker.OptionPicker
import com.fenneto.loglib.Jlog
import com.google.gson.Gson
import com.xw.bbsj.R
import com.xw.bbsj.databinding.BodyModel
import com.oblalio.base.activity.BaseSwipeActivity
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.OnClickTime
import com.oblalio.ziwansports.application.AppContext
import com.oblalio.ziwansports.ui.body.model.BodyBean
import com.oblalio.ziwansports.ui.body.model.Info
import com.oblalio.ziwansports.ui.body.presenter.BodyPresenter
import com.oblalio.ziwansports.ui.body.view.IBodyView

class BodyActivity : BaseSwipeActivity<BodyModel, IBodyView, BodyPresenter>(), IBodyView {

    override fun createPresenter(): BodyPresenter {
        return BodyPresenter()
    }

    /**
     * Stays null until setBodyData runs. While it is null, every picker opens at index 0 and the
     * step-count row does nothing.
     */
    private var bodyBean: BodyBean? = null

    override fun init(savedInstanceState: Bundle?) {
        // The result comes back asynchronously through setBodyData.
        mPresenter!!.getBody()

        // Closing goes through the overridden finish, so the data is saved. Fast repeat taps are
        // ignored.
        viewDataBinding.close.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                finish()
            }
        }

        viewDataBinding.sex.setOnClickListener {
            val ss = arrayOf("男", "女")
            show(ss, bodyBean?.info?.sex, object : OptionPicker.OnOptionPickListener() {
                override fun onOptionPicked(index: Int, item: String?) {
                    viewDataBinding.sexTv.text = item
                }
            })
        }
        viewDataBinding.age.setOnClickListener {
            val list = java.util.ArrayList<String>()
            // Ages are plain numbers from 5 to 120 (116 entries). A stored age is preselected only
            // if it matches one of these strings exactly.
            for (i in 5..120) {
                list.add("" + i.toString())
            }
            val ss = list.toTypedArray()
            show(ss, bodyBean?.info?.age, object : OptionPicker.OnOptionPickListener() {
                override fun onOptionPicked(index: Int, item: String?) {
                    viewDataBinding.ageTv.text = item
                }
            })
        }
        viewDataBinding.height.setOnClickListener {
            val list = java.util.ArrayList<String>()
            for (i in 50..250) {
                // The two-letter "CM" suffix is needed because bmi cuts off the last two
                // characters, so "170CM" becomes 170.
                list.add("$i" + "CM")
            }
            val ss = list.toTypedArray()
            show(ss, bodyBean?.info?.height, object : OptionPicker.OnOptionPickListener() {
                override fun onOptionPicked(index: Int, item: String?) {
                    viewDataBinding.heightTv.text = item
                    bmi()
                }
            })
        }
        viewDataBinding.weight.setOnClickListener {
            val list = java.util.ArrayList<String>()
            for (i in 10..200) {
                list.add("$i" + "KG")
            }
            val ss = list.toTypedArray()
            show(ss, bodyBean?.info?.weight, object : OptionPicker.OnOptionPickListener() {
                override fun onOptionPicked(index: Int, item: String?) {
                    viewDataBinding.weightTv.text = item
                    bmi()
                }
            })
        }

        // The step-count row is made visible only when the guide config sets show_share. If
        // guideBean is null, the row keeps its layout visibility.
        AppContext.guideBean?.run {
            if (ui.show_share) {
                viewDataBinding.stepCount.visibility = View.VISIBLE
                viewDataBinding.stepCountView.visibility = View.VISIBLE
            }
        }

        viewDataBinding.stepCount.setOnClickListener {
            if (bodyBean != null) {
                if (DataUtil.isListNotEmpty(bodyBean!!.setp_dict)) {
                    // The picker lists the k values of setp_dict, so both the displayed and the
                    // saved step count are one of those labels.
                    val ss = bodyBean!!.setp_dict.map { it.k }.toTypedArray()
                    show1(ss, bodyBean!!.info.count, object : OptionPicker.OnOptionPickListener() {
                        override fun onOptionPicked(index: Int, item: String?) {
                            viewDataBinding.stepCountTv.text = item
                        }
                    })
                }
            }

        }

    }

    internal fun bmi() {
        // Reads the text views rather than the bean, so the result reflects unsaved picker
        // choices.
        val weight_value = viewDataBinding.weightTv.text.toString()
        val height_value = viewDataBinding.heightTv.text.toString()
        // If either value is empty, the previous BMI text is left as it is.
        if (DataUtil.isNotEmpty(height_value) && DataUtil.isNotEmpty(weight_value)) {
            // Strip the two-letter unit suffix ("KG" / "CM") before parsing
            val weight = weight_value.substring(0, weight_value.length - 2).toFloat()
            // Worked example: "170CM" gives 1.7 m and "65KG" gives 65, so the BMI is 65 / 2.89 ≈
            // 22.49, shown as "22.5理想".
            val height = height_value.substring(0, height_value.length - 2).toFloat() / 100
            val bmi = weight / (height * height)
            var bmiText = "%.1f".format(bmi)

            // The bands are below 18.5, then 18.5 to under 24, then 24 to under 28, then 28 and
            // above.
            bmiText += if (bmi < 18.5) "偏瘦" else if (bmi >= 18.5 && bmi < 24) "理想"
            else if (bmi >= 24 && bmi < 28) "偏胖" else "肥胖"

            viewDataBinding.bmiTv.text = bmiText
        }
    }

    internal fun show(
        array: Array<String>,
        msg: String?,
        optionPickListener: OptionPicker.OnOptionPickListener
    ) {
        // An empty or null msg starts the picker at the first entry. Otherwise it starts at the
        // position of the exact matching string.
        val index = if (DataUtil.isNotEmpty(msg)) array.indexOf(msg) else 0
        val picker = OptionPicker(this, array)
        picker.setTitleText("")
        picker.setCanceledOnTouchOutside(false)
        picker.setSelectedIndex(index)
        picker.setCycleDisable(true)
        picker.setOnOptionPickListener(optionPickListener)
        picker.show()
        // Cancel only dismisses the picker, so the listener never fires and the text view keeps
        // its value.
        picker.getCancelButton().setOnClickListener {
            picker.dismiss()
        }
    }

    /**
     * Has the same body as show. It is used only for the step-count picker.
     */
    internal fun show1(
        array: Array<String>,
        msg: String?,
        optionPickListener: OptionPicker.OnOptionPickListener
    ) {
        val index = if (DataUtil.isNotEmpty(msg)) array.indexOf(msg) else 0
        val picker = OptionPicker(this, array)
        picker.setTitleText("")
        picker.setCanceledOnTouchOutside(false)
        picker.setSelectedIndex(index)
        picker.setCycleDisable(true)
        picker.setOnOptionPickListener(optionPickListener)
        picker.show()
        picker.getCancelButton().setOnClickListener {
            picker.dismiss()
        }
    }


    /**
     * Runs bmi so the loaded height and weight show a BMI at once.
     */
    override fun setBodyData(bodyBean: BodyBean) {
        this.bodyBean = bodyBean
        viewDataBinding.sexTv.text = bodyBean.info.sex
        viewDataBinding.ageTv.text = bodyBean.info.age
        viewDataBinding.heightTv.text = bodyBean.info.height
        viewDataBinding.weightTv.text = bodyBean.info.weight
        viewDataBinding.stepCountTv.text = bodyBean.info.count
        bmi()
    }

    override fun finish() {

        val sex = viewDataBinding.sexTv.text.toString()
        val age = viewDataBinding.ageTv.text.toString()
        val height = viewDataBinding.heightTv.text.toString()
        val weight = viewDataBinding.weightTv.text.toString()
        val stepCount = viewDataBinding.stepCountTv.text.toString()
        // Built from whatever is displayed, in the order sex, age, height, weight, count.
        val info = Info(sex, age, height, weight, stepCount)
        // Saves on every close, whether or not anything changed.
        mPresenter?.setBody(Gson().toJson(info))

        Jlog.v("身体数据",intent==null)
        if (intent != null) {
            // true when the body data is unchanged
            val unchanged = bodyBean?.info?.equals(info) ?: false
            Jlog.v("身体数据",unchanged)
            if (unchanged) {
                // A state of 0 means unchanged and 1 means changed. The result is set before
                // super.finish so the caller receives it.
                intent.putExtra("state", 0)

            } else {
                intent.putExtra("state", 1)
            }

            setResult(RESULT_OK, intent)
        }

        super.finish()
    }

    override fun setLayoutID(): Int = R.layout.act_body_data

}
