/*
 * Names a view contract that adds nothing to IBaseWebView, and WebPresenter binds to it.
 */
package com.oblalio.ziwansports.ui.web.view

import com.oblalio.ziwansports.weight.web.view.IBaseWebView

interface IWebVIew : IBaseWebView
