/*
 * Keeps at most one blocking loading dialog, shown with an optional message and closed with
 * dismiss. show closes any dialog it still holds before building a new one, and both methods work
 * through the single shared dialog field.
 */
package com.oblalio.ziwansports.utils

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.fenneto.loglib.Jlog
import com.xw.bbsj.R
import com.oblalio.base.utils.DataUtil

object ProgressDialog {

    /**
     * 要展示的弹窗
     */
    private var dialog : Dialog? = null

    /**
     * 加载对话框
     */
    public fun show(context: Context, msg: String = ""){
        val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_progress,null)
        val msgTv: TextView = view.findViewById(R.id.progress_msg)
        // An empty msg, which is the default, hides the text view so only the progress layout
        // shows.
        if(DataUtil.isNotEmpty(msg)){
            msgTv.text = msg
            msgTv.visibility = View.VISIBLE
            Jlog.v("弹窗提示显示")
        }else{
            msgTv.visibility = View.GONE
        }
        view.setBackgroundResource(android.R.color.transparent)
        // Closes a dialog left from an earlier show, so this object never holds two.
        dialog?.dismiss()
        dialog = Dialog(context)
        dialog!!.setContentView(view)
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        dialog!!.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog!!.setCanceledOnTouchOutside(false)
        // Back presses and outside taps cannot close it, so every show needs a matching dismiss
        // call.
        dialog!!.setCancelable(false)

        dialog!!.show()
    }

    /**
     * 取消对话框
     */
    public fun dismiss(){
        // Clearing the field after closing makes a second dismiss call do nothing.
        if (dialog != null){
            if(dialog!!.isShowing){
                dialog!!.dismiss()
            }
            dialog = null
        }
    }

}
