package com.oblalio.ziwansports.config

enum class DialogType {
    PROTOCOL,     //用户协议
    NEW_USER,     //新用户礼包
    SIGN,         //签到
    EXCESS,       //满额提现条件
    WEB,          //首页侧窗
    SIGN_GOLD,     //签到获得金币
    SPORTS    //首页弹窗

}
