/*
 * Supplies a banner object from a chained Builder that records context, code ID and margin. The
 * private constructor does not read the builder, and show and destroy have empty bodies, so
 * showing this banner adds no view and calls no callback.
 */
package com.oblalio.ziwansports.ad.gdt

import android.content.Context
import android.widget.FrameLayout
import com.oblalio.ziwansports.ad.callback.AdBaseCallBack
import com.oblalio.ziwansports.ad.impl.BannerImpl

class GdtBanner private constructor(builder: Builder) : BannerImpl {

    override fun show(frameLayout: FrameLayout, adBaseCallBack: AdBaseCallBack) {}

    override fun destroy() {}

    class Builder {

        internal var context: Context? = null
        internal var codeID: String? = null
        internal var margin: Float = 0f

        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun setCodeID(codeID: String): Builder {
            this.codeID = codeID
            return this
        }

        fun setMargin(margin: Float): Builder {
            this.margin = margin
            return this
        }

        /**
         * Each call returns a new instance.
         */
        fun builder(): BannerImpl {
            return GdtBanner(this)
        }
    }


}
