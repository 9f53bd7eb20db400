// Stand-in for the QQ SDK bundled with Umeng, which no registry serves: the result of a QQ request.
package com.umeng.qq.tencent;

public interface IUiListener {
    void onComplete(Object response);

    void onCancel();

    void onError(UiError error);
}
