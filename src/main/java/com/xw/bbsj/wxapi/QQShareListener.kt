/*
 * Reacts to QQ share results by dismissing the progress dialog and showing a centred toast for
 * completion, cancel or error. Subclasses inherit all three handlers as they are.
 */
package com.xw.bbsj.wxapi

import android.content.Context
import com.fenneto.loglib.Jlog
import com.umeng.qq.tencent.IUiListener
import com.umeng.qq.tencent.UiError
import com.oblalio.base.utils.toast.ShowToast
import com.oblalio.base.utils.toast.ToastType
import com.oblalio.ziwansports.utils.ProgressDialog

/**
 * QQ分享回调
 */
abstract class QQShareListener(val context: Context) : IUiListener {

    override fun onComplete(response: Any?) {
        Jlog.v("QQ分享",response)
        ProgressDialog.dismiss()
        // Success is shown only when the response text equals exactly {"ret":0}; any other
        // completion just closes the dialog.
        if (null != response && "{\"ret\":0}" == response.toString()) {
            ShowToast.getInstance(context).customizeShow("分享成功", ToastType.CENTER)
        }
    }

    override fun onCancel() {
        ProgressDialog.dismiss()
        ShowToast.getInstance(context).customizeShow("分享取消", ToastType.CENTER)
        Jlog.v("QQ分享","onCancel")
    }

    override fun onError(error: UiError?) {
        Jlog.v("QQ分享",error)
        ProgressDialog.dismiss()
        ShowToast.getInstance(context).customizeShow("分享失败", ToastType.CENTER)
    }
}
