// Stand-in for the QQ SDK bundled with Umeng, which no registry serves: why a QQ request failed.
package com.umeng.qq.tencent;

public class UiError {
}
