/*
 * Loads an ad for a server-side position and shows it through one of two ad SDK wrappers. A caller
 * gets an AdManager from getInstance, fills it through the chained setters, and then calls show.
 * show posts the position ID through HttpUtil and passes the returned AdBean to adType. adType
 * checks the ad config in AppContext.guideBean, builds a CsjOption or GdtOption from sdk_type, and
 * opens the format chosen by ad_type. Results reach the caller through the AdBaseCallBack, and
 * destroy releases the option built last.
 */
package com.oblalio.ziwansports.ad

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.fenneto.loglib.Jlog
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.oblalio.base.utils.DataUtil
import com.oblalio.ziwansports.ad.callback.AdBaseCallBack
import com.oblalio.ziwansports.ad.csj.CsjHolder
import com.oblalio.ziwansports.ad.csj.CsjOption
import com.oblalio.ziwansports.ad.gdt.GdtOption
import com.oblalio.ziwansports.ad.impl.OptionImpl
import com.oblalio.ziwansports.application.AppContext
import com.oblalio.ziwansports.bean.AdBean
import com.oblalio.ziwansports.handler.WeakHandler
import com.oblalio.ziwansports.http.HttpCallBack
import com.oblalio.ziwansports.http.HttpUtil
import com.oblalio.ziwansports.utils.ProgressDialog

class AdManager private constructor() {
    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: AdManager? = null
            /**
             * Each read builds a fresh AdManager, so getInstance never hands back a shared object.
             * CsjHolder.init also runs again on every read whose guideBean has a non-empty
             * adconfig list and a non-empty first application_id.
             */
            @JvmName("newInstance") get() {
                field = AdManager()
                if (AppContext.guideBean != null) {
                    if (DataUtil.isListNotEmpty(AppContext.guideBean!!.adconfig)) {
                        if (DataUtil.isNotEmpty(
                                AppContext.guideBean!!.adconfig[0].application_id
                            )
                        ) {
                            init()
                        }
                    }
                }
                return field!!
            }

        /**
         * Needs AppContext.appContext to be set; if it is null, the !! throws.
         */
        private fun init() {
            CsjHolder.init(AppContext.appContext!!)
        }

        fun getInstance(): AdManager {
            return instance!!
        }
    }

    /**
     * adType overwrites this from the latest AdBean, and destroy uses it. It is null until an ad
     * is built, and adType sets it back to null when sdk_type is unknown.
     */
    private var optionImpl: OptionImpl? = null
    /**
     * context, frameLayout and adBaseCallBack are lateinit. Their setters must run before show, or
     * reading them throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private var positionID: Int = 0
    private var margin: Float = 0f
    private var extra: String = ""
    private var rewardAmount: Int = 0
    private lateinit var frameLayout: FrameLayout
    /**
     * Splash ads (ad_type 3) dereference this with !!, so it must be set for them; CSJ options
     * also receive it.
     */
    private var skipView: View? = null
    private lateinit var adBaseCallBack: AdBaseCallBack

    /**
     * Builds an ad only when the first adconfig entry has a non-empty application_id; otherwise
     * control falls through to the onError at the end.
     */
    private fun adType(adBean: AdBean) {
        if (AppContext.guideBean != null) {
            if (DataUtil.isListNotEmpty(AppContext.guideBean!!.adconfig)) {
                if (DataUtil.isNotEmpty(
                        AppContext.guideBean!!.adconfig[0].application_id
                    )
                ) {
                    //初始化对象
                    optionImpl = when (adBean.sdk_type) {
                        "csj" ->
                            CsjOption.Builder()
                                .setContext(context)
                                .setAdManager(CsjHolder.get())
                                .setSkipView(skipView)
                                .setAdCodeId(adBean.sdk_position_id)
                                .builder()
                        "gdt" ->
                            GdtOption.Builder()
                                .setContext(context)
                                .setAdCodeId(adBean.sdk_position_id)
                                .builder()
                        else -> null
                    }
                    // An sdk_type other than "csj" or "gdt" produces no option and is reported as
                    // an error.
                    if (optionImpl == null) {
                        adBaseCallBack.onError()
                        return
                    }
                    Jlog.v("广告", adBean.ad_type)
                    // ad_type 1 opens a native banner, 2 a banner, 3 a splash and 5 a rewarded
                    // video. Any other value shows nothing and, because of the return below, sends
                    // no callback at all.
                    when (adBean.ad_type) {
                        1 -> optionImpl!!.openNativeBanner(margin).show(frameLayout, adBaseCallBack)
                        2 -> optionImpl!!.openBanner(margin).show(frameLayout, adBaseCallBack)
                        3 -> optionImpl!!.openSplash()
                            .open(frameLayout, skipView!!, adBaseCallBack)
                        5 -> {
                            Jlog.v("正在加载视频")
                            // The progress dialog stays up until the wrapping callback below sees
                            // an error, a success or a render success.
                            ProgressDialog.show(context, "正在加载视频......")
                            optionImpl!!.openRewardVideo(rewardAmount, extra)
                                .open(object : AdBaseCallBack {
                                    override fun onError() {
                                        ProgressDialog.dismiss()
                                        adBaseCallBack.onError()
                                    }

                                    override fun onSuccess() {
                                        ProgressDialog.dismiss()
                                        adBaseCallBack.onSuccess()
                                    }

                                    override fun getWeakHandler(weakHandler: WeakHandler?) {
                                        adBaseCallBack.getWeakHandler(weakHandler)
                                    }

                                    override fun onRenderSuccess() {
                                        ProgressDialog.dismiss()
                                        adBaseCallBack.onRenderSuccess()
                                    }

                                    override fun getRewardVideoAd(
                                        ttRewardVideoAd: TTRewardVideoAd?,
                                        rewardVideoAD: RewardVideoAD?
                                    ) {
                                        adBaseCallBack.getRewardVideoAd(ttRewardVideoAd, rewardVideoAD)
                                    }
                                })
                        }
                    }
                    // Skips the trailing onError once the config check has passed.
                    return
                }
            }
        }
        // Reached when guideBean is null, adconfig is empty, or the first application_id is empty.
        adBaseCallBack.onError()
    }

    fun setContext(context: Context): AdManager {
        this.context = context
        return this
    }

    fun setPositionID(positionID: Int): AdManager {
        this.positionID = positionID
        return this
    }

    fun setFrameLayout(frameLayout: FrameLayout): AdManager {
        this.frameLayout = frameLayout
        return this
    }

    fun setMargin(margin: Float): AdManager {
        this.margin = margin
        return this
    }

    fun setRewardAmount(rewardAmount: Int): AdManager {
        this.rewardAmount = rewardAmount
        return this
    }

    fun setExtra(extra: String): AdManager {
        this.extra = extra
        return this
    }

    fun setSkipView(skipView: View): AdManager {
        this.skipView = skipView
        return this
    }

    fun adCallBack(adBaseCallBack: AdBaseCallBack): AdManager {
        this.adBaseCallBack = adBaseCallBack
        return this
    }

    /**
     * Requests the AdBean for positionID. A request failure or a null body ends in onError;
     * otherwise adType picks the SDK and the format.
     */
    fun show() {
        HttpUtil.adPost(positionID, object : HttpCallBack<AdBean?> {
            override fun onCompleted() {}
            override fun onFailure(e: String) {
                adBaseCallBack.onError()
            }

            override fun onSuccess(data: AdBean?) {
                Jlog.v(data)
                if (data == null) {
                    adBaseCallBack.onError()
                } else {
                    adType(data)
                }
            }
        })
    }


    /**
     * Releases only the option from the latest adType call, and does nothing when none was built.
     */
    fun destroy() {
        if (optionImpl != null) {
            optionImpl!!.destroy()
        }
    }

}
