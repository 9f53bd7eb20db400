/*
 * Inherits WXCallbackActivity unchanged, exposing it under this package.
 */
package com.xw.bbsj.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

class WXEntryActivity : WXCallbackActivity()
