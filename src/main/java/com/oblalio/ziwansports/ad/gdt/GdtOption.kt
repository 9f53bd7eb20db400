/*
 * Creates ad objects for one context and ad code ID, passing the app ID taken from the first
 * adconfig entry of AppContext.guideBean. Each open call builds a new object and keeps it in its
 * field, replacing the earlier reference without destroying it, and destroy() later releases
 * native and banner objects and drops all references.
 */
package com.oblalio.ziwansports.ad.gdt

import android.content.Context
import com.oblalio.base.utils.DataUtil
import com.oblalio.ziwansports.ad.impl.BannerImpl
import com.oblalio.ziwansports.ad.impl.NativeImpl
import com.oblalio.ziwansports.ad.impl.OptionImpl
import com.oblalio.ziwansports.ad.impl.RewardVideoImpl
import com.oblalio.ziwansports.ad.impl.SplashImpl
import com.oblalio.ziwansports.application.AppContext

class GdtOption private constructor(builder: Builder) : OptionImpl {


    private var splashImpl : SplashImpl? = null
    private var bannerImpl : BannerImpl? = null
    private var nativeImpl : NativeImpl? = null
    private var rewardVideoImpl : RewardVideoImpl? = null
    private val context: Context
    private val codeID: String
    private var appid : String

    init {

        this.context = builder.context
        this.codeID = builder.adCodeId
        // Computed once at construction: empty when guideBean is null, adconfig is empty per
        // DataUtil, or the first entry's application_id is empty; otherwise that application_id.
        appid  = if(AppContext.guideBean != null && DataUtil.isListNotEmpty(AppContext.guideBean!!.adconfig)){
                    if(DataUtil.isNotEmpty(AppContext.guideBean!!.adconfig[0].application_id))
                    AppContext.guideBean!!.adconfig[0].application_id else ""
                }else ""

    }



    override fun openSplash(): SplashImpl {
        splashImpl = GdtSplash
            .Builder()
            .setContext(context)
            .setAppID(appid)
            .setPosId(codeID)
            .builder()
        return splashImpl!!
    }

    override fun openNativeBanner(margin: Float): NativeImpl {
        nativeImpl = GdtNative
            .Builder()
            .setContext(context)
            .setAppID(appid)
            .setPosId(codeID)
            .setMargin(margin)
            .builder()
        return nativeImpl!!
    }


    /**
     * Only the code ID and margin reach the banner builder.
     */
    override fun openBanner(margin: Float): BannerImpl {
        bannerImpl = GdtBanner
            .Builder()
            .setCodeID(codeID)
            .setMargin(margin)
            .setCodeID(codeID)
            .builder()
        return  bannerImpl!!
    }

    /**
     * extra may be null and is passed through unchanged.
     */
    override fun openRewardVideo(rewardAmount: Int, extra: String?): RewardVideoImpl {
        rewardVideoImpl =  GdtRewardVideo
            .Builder()
            .setAppID(appid)
            .setPosId(codeID)
            .setContext(context)
            .setExtra(extra)
            .setRewardAmount(rewardAmount)
            .builder()

            return rewardVideoImpl!!
    }

    /**
     * Native and banner objects get destroy() before their references are cleared; splash and
     * reward video references are only set to null.
     */
    override fun destroy() {
        if (splashImpl != null){
            splashImpl = null
        }

        if (nativeImpl != null){
            nativeImpl!!.destroy()
            nativeImpl = null
        }

        if (bannerImpl != null){
            bannerImpl!!.destroy()
            bannerImpl = null
        }

        if (rewardVideoImpl != null){
            rewardVideoImpl = null
        }
    }


    class Builder {

        /**
         * Reading either lateinit field before its setter runs throws
         * UninitializedPropertyAccessException in the GdtOption init block, so both setters must
         * precede builder().
         */
        internal lateinit var context: Context
        internal lateinit var adCodeId: String

        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun setAdCodeId(codeID: String): Builder {
            this.adCodeId = codeID
            return this
        }


        fun builder(): OptionImpl {
            return GdtOption(this)
        }
    }
}
