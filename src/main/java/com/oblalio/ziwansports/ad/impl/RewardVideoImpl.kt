/*
 * Contract for a reward video ad, opened with a callback that receives its result.
 */
package com.oblalio.ziwansports.ad.impl

import com.oblalio.ziwansports.ad.callback.AdBaseCallBack

interface RewardVideoImpl {

    fun open(adBaseCallBack: AdBaseCallBack)

}
