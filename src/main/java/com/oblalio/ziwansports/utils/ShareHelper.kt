/*
 * Shares an image through the UMeng share SDK after checking that the needed app is installed. The
 * QQ platform checks one package, and every other platform checks a second one. When that app is
 * missing, the loading dialog is closed, a centred error toast is shown and no share starts.
 * Otherwise the result goes to the caller's listener.
 */
package com.oblalio.ziwansports.utils

import android.app.Activity
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.xw.bbsj.R
import com.oblalio.base.utils.AndroidUtil
import com.oblalio.base.utils.toast.ShowToast
import com.oblalio.base.utils.toast.ToastType
import com.oblalio.ziwansports.info.UserInfo

object ShareHelper {

    fun share(mActivity: Activity,shareType: SHARE_MEDIA,umShareListener: UMShareListener){
        when(shareType){
            SHARE_MEDIA.QQ->{
                if(!AndroidUtil.isInstall(mActivity,"com.tencent.mobileqq")){
                    // Closes any loading dialog the caller opened, since no share callback will
                    // follow this return.
                    ProgressDialog.dismiss()
                    ShowToast.getInstance(mActivity).customizeShow("请先安装QQ",R.drawable.toast_msg_error_bg,ToastType.CENTER)
                    return
                }
            }
            else->{
                if (!AndroidUtil.isInstall(mActivity,"com.tencent.mm")){
                    ProgressDialog.dismiss()
                    ShowToast.getInstance(mActivity).customizeShow("请先安装微信",R.drawable.toast_msg_error_bg,ToastType.CENTER)
                    return
                }
            }
        }
        // The image address ends in the current user's access token and uses the SCALE compress
        // style.
        val umImage= UMImage(mActivity,"http://api.sharehost.example/share/" + UserInfo.accessToken)
        umImage.compressStyle=UMImage.CompressStyle.SCALE
        ShareAction(mActivity).setPlatform(shareType)
            .withMedia(umImage)
            .setCallback(umShareListener).share()
    }
}
