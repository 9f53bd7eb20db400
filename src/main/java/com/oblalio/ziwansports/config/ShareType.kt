/*
 * Lists four share targets, in the order their ordinals follow.
 */
package com.oblalio.ziwansports.config

enum class ShareType {
    WX_FRIEND, WX_GROUP, WX_CIRCLE,QQ
}
