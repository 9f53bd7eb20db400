/*
 * Runs an idiom puzzle in which two idioms cross on a four-column grid and share one blank cell,
 * and the player fills that cell by tapping one of the option views. init clears the board and
 * asks the presenter for a puzzle. setInitBean lays the puzzle out and enables input. click fills
 * the blank, checks it against the answer and offers to continue, which calls init again, or to
 * finish. isReady lets click act only once per loaded puzzle.
 */
package com.oblalio.ziwansports.ui.idiom.activity

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.fenneto.loglib.Jlog
import com.xw.bbsj.R
import com.xw.bbsj.databinding.IdiomModel
import com.oblalio.base.activity.BaseSwipeActivity
import com.oblalio.ziwansports.bean.IdiomBean
import com.oblalio.ziwansports.ui.idiom.presenter.IdiomPresenter
import com.oblalio.ziwansports.ui.idiom.view.IIdiomView

class IdiomActivity : BaseSwipeActivity<IdiomModel, IIdiomView, IdiomPresenter>(), IIdiomView {


    /**
     * The puzzle on screen; click compares the tapped option against its idiom_anwser.
     */
    private var idiomBean: IdiomBean? = null

    /**
     * indexX is the column and indexY the row of the blank cell, taken from the position of "*" in
     * idiom_text1 and idiom_text2.
     */
    private var indexX: Int = 0
    private var indexY: Int = 0

    /**
     * Set true at the end of setInitBean and cleared by the first accepted click.
     */
    private var isReady = false

    override fun createPresenter(): IdiomPresenter {
        return IdiomPresenter()
    }

    override fun setLayoutID(): Int {
        return R.layout.act_idiom
    }

    override fun hideStatusBar(): Boolean {
        return false
    }

    fun click(v: View?) {
        if (!isReady) return
        isReady = false
        v as TextView
        // The child index is row * 4 + column, so indexX = 2 and indexY = 1 give child 6.
        val vn = viewDataBinding.gridLayout.getChildAt(indexX + indexY * 4) as TextView
        vn.text = v.text
        // If no answer is loaded, the tapped text is compared with an empty string.
        val s = if (v.text == (idiomBean?.idiom_anwser ?: "")) "恭喜，你太棒了！" else "抱歉，再接再励！"
        val builder = AlertDialog.Builder(this);
        builder.setTitle("成语");
        builder.setMessage(s);
        // Continuing calls init(null), which clears the board and fetches a new puzzle.
        builder.setPositiveButton("继续答题") { _, _ ->
            init(null)
        }
        builder.setNegativeButton("结束答题") { _, _ ->
            finish()
        }
        builder.create().show()
    }

    override fun init(savedInstanceState: Bundle?) {
        // Resets every grid cell to the empty background with no text before the new puzzle
        // arrives.
        for (i in 0 until viewDataBinding.gridLayout.childCount) {
            val vi = viewDataBinding.gridLayout.getChildAt(i) as TextView
            vi.setBackgroundResource(R.drawable.game_idiom_null)
            vi.text = ""
        }
        for (j in 0 until viewDataBinding.linearLayoutOpitions.childCount) {
            val vo = viewDataBinding.linearLayoutOpitions.getChildAt(j) as TextView
            vo.text = ""
        }
        // The presenter answers asynchronously through setInitBean or errorToast, and input stays
        // disabled until setInitBean runs.
        mPresenter?.getIdiomData()
    }

    override fun setInitBean(idiomBean: IdiomBean?) {
        idiomBean?.apply {
            this@IdiomActivity.idiomBean = this
            // Option j goes into the j-th option view, so the options layout needs at least as
            // many children as there are options.
            for ((j, op) in idiom_opitions.withIndex()) {
                Jlog.d(op)
                val vo = viewDataBinding.linearLayoutOpitions.getChildAt(j) as TextView
                vo.text = op.toString()
            }
            indexX = idiom_text1.indexOf("*")
            indexY = idiom_text2.indexOf("*")
            Jlog.d(viewDataBinding.gridLayout.childCount)
            for ((i, c) in idiom_text1.withIndex()) {
                // idiom_text1 runs across row indexY, so indexY = 1 and i = 3 give child 7. Its
                // "*" cell stays blank.
                val vn = viewDataBinding.gridLayout.getChildAt(indexY * 4 + i) as TextView
                if (i != indexX) {
                    vn.text = c.toString()
                } else {
                    vn.text = ""
                }
                vn.setBackgroundResource(R.drawable.game_idiom_content_bg)
            }
            for ((i, c) in idiom_text2.withIndex()) {
                // idiom_text2 runs down column indexX, so indexX = 2 and i = 3 give child 14. This
                // pass writes the crossing cell again and leaves it blank.
                val vn = viewDataBinding.gridLayout.getChildAt(i * 4 + indexX) as TextView
                if (i != indexY) {
                    vn.text = c.toString()
                } else {
                    vn.text = ""
                }
                vn.setBackgroundResource(R.drawable.game_idiom_content_bg)
            }
            isReady = true
        }
    }
}
