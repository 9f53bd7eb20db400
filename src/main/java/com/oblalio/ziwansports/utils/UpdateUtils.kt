/*
 * Checks the update info held by AppContext against the installed version code and, when a newer
 * one is offered, shows a non-cancelable dialog that downloads and installs the package.
 * checkUpdate stores the activity, mode and callback, then versionJudge picks one outcome: the
 * dialog, a toast, or the callback so the caller can go on. The dialog is built once and reused.
 * Its button handler and the download observer share mDownloadInfo and buttonCheck to decide
 * whether a click starts a download, installs, or does nothing. checkUpdate must run first,
 * because activity is lateinit.
 */
package com.oblalio.ziwansports.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.Html
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import com.fenneto.loglib.Jlog
import com.fenneto.okhttp.OkHttpUtil
import com.fenneto.okhttp.download.DownloadInfo
import com.fenneto.okhttp.listener.OnDownLoadObserver
import com.xw.bbsj.R
import com.oblalio.base.utils.AndroidUtil
import com.oblalio.base.utils.AppUtils
import com.oblalio.base.utils.SharedUtil
import com.oblalio.base.utils.toast.ShowToast
import com.oblalio.base.utils.toast.ToastType
import com.oblalio.ziwansports.application.AppContext
import com.oblalio.ziwansports.config.Code
import com.oblalio.ziwansports.ui.guide.model.Update

/**
 * Description: app版本更新工具类
 */
class UpdateUtils {
    private lateinit var activity: Activity
    /**
     * True when the user asked for the check. The dialog then shows even for an ignored version,
     * and a toast appears when the app is up to date.
     */
    private var isCheck = false
    private var model: Update? = null
    private var dialog: Dialog? = null
    private var progressBar: ProgressBar? = null
    private var progressTv: TextView? = null
    private var updateBut: Button? = null
    private var mCallBack: CallBack? = null
    /**
     * Set to false while a download runs, so clicks on the update button are ignored. It is set
     * back to true by onComplete and onError.
     */
    private var buttonCheck = true
    /**
     * Null until the first onNext event. Its downloadStatus is set here to download_ing,
     * download_over or download_error.
     */
    private var mDownloadInfo: DownloadInfo? = null

    //回调接口
    interface CallBack {
        fun callBack()
    }

    fun checkUpdate(activity: Activity, callBack: CallBack?, isCheck: Boolean = false) {
        this.activity = activity
        this.isCheck = isCheck
        mCallBack = callBack
        // With no guide bean nothing happens, and the callback is not invoked.
        if (AppContext.getGuideBean() != null) {
            model = AppContext.getGuideBean()!!.update
            versionJudge()
        }
    }

    //版本检查更新
    private fun versionJudge() {
        // With no update entry the caller simply continues.
        if (model == null) {
            mCallBack?.callBack()
            return
        }
        if (model!!.version > AppUtils.getVersionCode()) {
            // A stored ignored version equal to the offered one suppresses the automatic dialog.
            // For example, installed 10, offered 12 and ignored 12 runs the callback when isCheck
            // is false, but shows the dialog when it is true.
            if (SharedUtil.getInstance(activity).getShaInt(Code.ShaKey.IGNORE_VERSION) != model!!.version) {
                showDialog()
                return
            }
            if (isCheck) showDialog() else mCallBack?.callBack()
        } else {
            // The installed version is equal or newer.
            if (isCheck) {
                ShowToast.getInstance(activity).customizeShow("暂未发现新版本", R.drawable.toast_msg_error_bg, ToastType.CENTER)
            } else {
                mCallBack?.callBack()
            }
        }
    }

    @SuppressLint("InflateParams")
    private fun showDialog() {
        // Views, listeners and the note text are set only on the first call. Later calls just show
        // the same dialog again.
        if (dialog == null) {
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_update_apk, null)
            view.setBackgroundResource(R.drawable.but_bg_circle_white)
            dialog = Dialog(activity)
            dialog?.setContentView(view)
            val contentTv = dialog!!.findViewById<TextView>(R.id.dialog_content) //信息显示
            contentTv.text = Html.fromHtml(model!!.note)
            progressBar = dialog!!.findViewById(R.id.dialog_progress)
            progressBar!!.max = 100
            progressTv = dialog!!.findViewById(R.id.dialog_progress_tv)
            updateBut = dialog!!.findViewById(R.id.dialog_update)
            val close = dialog!!.findViewById<ImageButton>(R.id.dialog_close)
            // For a forced update the close button is hidden. Together with the non-cancelable
            // settings below, this leaves the update button as the only action.
            if (model!!.force) {
                close.visibility = View.GONE
            }
            updateBut!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (buttonCheck) {
                        // Existing info that is not in error means a download has finished or is
                        // running. Finished triggers install; running does nothing. No info, or an
                        // error, starts a fresh download.
                        if (mDownloadInfo != null && mDownloadInfo!!.downloadStatus != "download_error") {
                            if (mDownloadInfo!!.downloadStatus == "download_over") {
                                updateBut!!.text = "安装"
                                AndroidUtil.installApk(activity, mDownloadInfo!!.file, 291)
                            }
                            return
                        }
                        buttonCheck = false
                        updateBut!!.text = "下载中"
                        download(model!!.url)
                    }
                }
            })
            close.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    dialog!!.dismiss()
                    mCallBack?.callBack()
                }
            })
            val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            val window = dialog!!.window
            // A transparent window background lets the view's own background set above show
            // through.
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.setCancelable(false)
        }
        dialog!!.show()
    }

    private fun download(downloadUrl: String) {
        OkHttpUtil.getInstance(activity)
                .url(downloadUrl)
                .download()
                .start(object : OnDownLoadObserver() {
                    private var lastPercent = 0
                    override fun onComplete() {
                        // If no progress event ever arrived, mDownloadInfo is null and completion
                        // changes nothing.
                        if (mDownloadInfo != null) {
                            mDownloadInfo!!.downloadStatus = "download_over"
                            if (dialog != null && progressBar != null && progressTv != null) {
                                progressBar!!.max = 100
                                progressBar!!.progress = 100
                                progressTv!!.text = "100%"
                            }
                            if (dialog != null && updateBut != null) {
                                updateBut!!.text = "安装"
                            }
                            buttonCheck = true
                            AndroidUtil.installApk(activity, mDownloadInfo!!.file, 291)
                        }
                    }

                    override fun onNext(downloadInfo: DownloadInfo) {
                        super.onNext(downloadInfo)
                        buttonCheck = false
                        mDownloadInfo = downloadInfo
                        mDownloadInfo!!.downloadStatus = "download_ing"
                        if (dialog != null && progressBar != null) {
                            // The ratio is computed as a double and then truncated, so 512 of 2048
                            // gives 25. A zero total yields NaN, which toInt turns into 0.
                            val baifenbi = (mDownloadInfo!!.progress.toDouble() / mDownloadInfo!!.total.toDouble() * 100).toInt()
                            // The bar updates only when the whole percent changes. Values of 100
                            // are left to onComplete, so the bar stops at 99 until completion.
                            if (lastPercent != baifenbi) {
                                if (baifenbi < 100) {
                                    progressBar!!.progress = baifenbi
                                    progressTv!!.text = "$baifenbi%"
                                }
                            }
                            lastPercent = baifenbi
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        Jlog.e(e.message ?: e.toString())
                        // The bar and label are reset. The fresh info marked download_error lets
                        // the check on the next click fall through and restart the download.
                        progressTv!!.text = "0%"
                        progressBar!!.progress = 0
                        updateBut!!.text = "重新下载"
                        mDownloadInfo = DownloadInfo(model!!.url)
                        mDownloadInfo!!.downloadStatus = "download_error"
                        buttonCheck = true
                    }
                })
    }
}
