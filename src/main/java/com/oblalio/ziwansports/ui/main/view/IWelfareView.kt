/*
 * Marker view type that adds nothing beyond IBaseWebView's web-view contract.
 */
package com.oblalio.ziwansports.ui.main.view

import com.oblalio.ziwansports.weight.web.view.IBaseWebView

interface IWelfareView : IBaseWebView
