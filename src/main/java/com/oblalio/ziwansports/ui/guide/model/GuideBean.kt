/*
 * Bundles the ad lists, five navigation entries, UI, update and user data into one value.
 */
package com.oblalio.ziwansports.ui.guide.model

import com.oblalio.ziwansports.bean.LoginPhoneBean

/**
 * All properties are non-null and read-only.
 */
data class GuideBean(
        val ad_sys_position: List<AdSysPosition>,
        val adconfig: List<Adconfig>,
        val nav1: Nav1,
        val nav2: Nav2,
        val nav3: Nav3,
        val nav4: Nav4,
        val nav5: Nav5,
        val ui: Ui,
        val update: Update,
        val user: LoginPhoneBean
)
