/*
 * Holds a body-data reply: one Info record plus SetpDict entries.
 */
package com.oblalio.ziwansports.ui.body.model

data class BodyBean(
    val info: Info,
    val setp_dict: List<SetpDict>
)
