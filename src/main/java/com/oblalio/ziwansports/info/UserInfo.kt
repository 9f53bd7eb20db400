/*
 * Keeps the user's LoginPhoneBean and a few flags in shared storage through SharedUtil, one key
 * per value. Each field accessor reads the bean afresh from storage, so a bean saved by
 * setUserInfo is seen by the next read. When no bean is stored, the accessors fall back to
 * defaults: empty strings, "0" for gold and money, -1 for expiry, false for the bind flags and
 * true for temporary user.
 */
package com.oblalio.ziwansports.info

import com.fenneto.loglib.Jlog
import com.oblalio.base.utils.SharedUtil
import com.oblalio.ziwansports.bean.LoginPhoneBean
import com.oblalio.ziwansports.bean.UploadStepBean
import com.oblalio.ziwansports.config.Code

object UserInfo {
    // Property forms of the functions below, as the callers read them.
    var userInfo: LoginPhoneBean? @JvmName("userInfoProp") get() = getUserInfo() @JvmName("userInfoPropSet") set(v) = setUserInfo(v)
    val accessToken: String @JvmName("accessTokenProp") get() = getAccessToken()
    val userId: String @JvmName("userIdProp") get() = getUserId()
    val isTemporaryUser: Boolean @JvmName("temporaryUserProp") get() = isTemporaryUser()
    val isSign: Boolean @JvmName("signProp") get() = isSign()


    /**
     * 保存用户信息
     * @param userInfo 用户信息实体
     */
    fun setUserInfo(userInfo: LoginPhoneBean?) {
        SharedUtil.getInstance().saveShaBean(Code.ShaKey.USER_INFO, userInfo)
    }

    /**
     * 返回用户信息
     * @return 用户信息实体
     */

     fun getUserInfo(): LoginPhoneBean? {
        return SharedUtil.getInstance().getShaBean(Code.ShaKey.USER_INFO, LoginPhoneBean::class.java)
    }

    /**
     * 返回accessToken
     * @return accessToken
     */
    fun getAccessToken(): String {
        // getUserInfo is called twice here, so storage is read and decoded twice. The !! relies on
        // the second read still finding a bean.
        return if (getUserInfo() == null) "" else getUserInfo()!!.access_token
    }

    /**
     * 返回code
     * @return code
     */
    fun getAuthorizeCode(): String {
        return if (getUserInfo() == null) "" else getUserInfo()!!.authorize_code
    }

    /**
     * 返回accessToken有效期，无用户时为-1
     * @return 有效期
     */
    fun getExpiresIn(): Int {
        // -1 marks the no-user case, so callers can tell it apart from a real expiry value.
        return if (getUserInfo() == null) -1 else getUserInfo()!!.expires_in
    }

    /**
     * 返回refreshToken
     * @return refreshToken
     */

     fun getRefreshToken(): String {
        return if (getUserInfo() == null) "" else getUserInfo()!!.refresh_token
    }

    /**
     * 返回用户ID
     * @return 用户ID
     */

     fun getUserId(): String {
        return if (getUserInfo() == null) "" else getUserInfo()!!.user_id
    }

    /**
     * 返回用户昵称
     * @return 用户昵称
     */

    val userName: String get() {
        return if (getUserInfo() == null) "" else getUserInfo()!!.user_nick
    }

    /**
     * 返回 用户头像
     * @return 用户头像
     */

    val headImg: String get() {
        return if (getUserInfo() == null) "" else getUserInfo()!!.user_header
    }

    /**
     * 返回用户金币
     * @return 用户金币
     */

    val gold: String get() {
        return if (getUserInfo() == null) "0" else getUserInfo()!!.balance_coin
    }

    /**
     * 返回用户余额
     * @return 用户余额
     */

    val money: String get() {
        return if (getUserInfo() == null) "0" else getUserInfo()!!.balance_money
    }


    /**
     * 是否绑定手机号
     * @return 绑定状态
     */
    val isBindPhone: Boolean get() {
        // With no user stored, both bind flags report false rather than failing.
        return if (getUserInfo() == null) false else getUserInfo()!!.is_bind_phone
    }

    /**
     * 是否绑定微信
     * @return 绑定状态
     */
    val isBindWx: Boolean get() {
        return if (getUserInfo() == null) false else getUserInfo()!!.is_bind_wechat
    }

    /**
     * 是否是临时用户
     * @return 临时用户状态
     */
    fun isTemporaryUser(): Boolean {
        // With no stored bean the user counts as temporary. Otherwise the bean's need_login field
        // decides.
        return if (getUserInfo() == null) true else getUserInfo()!!.need_login
    }

    /**
     * 接口数据
     */
    fun setReceiveInfo(goBean: UploadStepBean?) {
        SharedUtil.getInstance().saveShaBean(Code.ShaKey.RECEIVE_INFO, goBean)
    }

    fun getReceiveInfo(): UploadStepBean? {
        return SharedUtil.getInstance().getShaBean(Code.ShaKey.RECEIVE_INFO, UploadStepBean::class.java)
    }

    /**
     * 通知
     */
    fun setNotify(notify: Boolean) {
        SharedUtil.getInstance().saveShaBoolean(Code.ShaKey.RECEIVE_BUT, notify)
    }

    fun isNotify(): Boolean {
        return SharedUtil.getInstance().getShaBoolean(Code.ShaKey.RECEIVE_BUT, false)
    }


    /**
     * 设置是否需要登录
     * @param toLogin 是否需要登录
     */
     fun isToLogin(toLogin: Boolean) {
        SharedUtil.getInstance().saveShaBoolean(Code.ShaKey.NEED_LOGIN, toLogin)
    }

     fun toLogin(): Boolean {
        // If isToLogin was never called, the flag defaults to true.
        val toLogin = SharedUtil.getInstance().getShaBoolean(Code.ShaKey.NEED_LOGIN, true)
        Jlog.v("是否跳转登录", toLogin)
        // Returns true when no user is stored or the flag is false. For example, a stored user
        // with the flag never saved gives false || !true, which is false.
        return getUserInfo() == null || !toLogin
    }

    /**
     * 签到状态
     */
    fun setSign(sign: Boolean) {
        SharedUtil.getInstance().saveShaBoolean(Code.ShaKey.OPEN_SIGN, sign)
    }

    fun isSign(): Boolean {
        // Sign state defaults to false until setSign stores a value.
        return SharedUtil.getInstance().getShaBoolean(Code.ShaKey.OPEN_SIGN, false)
    }

    /**
     * 设置摇一摇金币
     */
    fun setRandomGold(randomGold: Int) {
        SharedUtil.getInstance().saveShaInt(Code.ShaKey.RANDOM_GOLD, randomGold)
    }

    fun getRandomGold(): Int {
        // Returns 0 when no random gold was ever saved.
        return SharedUtil.getInstance().getShaInt(Code.ShaKey.RANDOM_GOLD, 0)
    }


}
