package com.oblalio.ziwansports.config

/**
 * Each nested object lists the request field names for one server action, and its ACTION string is
 * the action name the server expects. The values are wire names, so renaming a Kotlin property is
 * harmless but changing a string changes what is sent. Keys such as "access_token" and "phone" are
 * repeated in each object instead of shared, so editing one copy leaves the others unchanged.
 * WxLogin and BindWx use the same Weixin URLs and query keys but differ in the keys sent to this
 * server: "user_nick" and "user_header" versus "user_name" and "head_img_url". Keep them separate.
 * Within each, MSG_OPEN_ID ("openid") is the Weixin-side spelling and OPEN_ID ("open_id") is this
 * server's spelling. PhoneLoginCode and PhoneLogin share a comment, but one requests a code
 * ("verifycode_login") and the other logs in with it ("login_phone").
 */
object HttpConfig {
    // 服务地址信息
    object Service {
        // 服务地址 (the setting bbsj.service.url points it elsewhere, e.g. at a local server)
        val URL get() = System.getProperty("bbsj.service.url", "https://api.sample.example/action")
        // AppId
        val APP_ID = "app_id"
        // 广告
        val AD_ID = "ad_id"
        // 时间
        val TIME = "time"
        // 操作
        val ACTION = "action"
        // 数据
        val DATA = "data"
        // 签名
        val SIGN = "sign"
    }
    // Data中的数据信息
    object Data {
        // SDK版本
        val SDK_VERSION = "sdk_version"
        // 操作系统
        val SYSTEM_OS = "system_os"
        // 系统版本号
        val SYSTEM_VERSION = "system_version"
        // MEID
        val MEID = "meid"
        // IMSI
        val IMSI = "imsi"
        // IMSI2
        val IMSI2 = "imsi2"
        // IMEI
        val IMEI = "imei"
        // IMEI2
        val IMEI2 = "imei2"
        // 设备ID
        val DEVICE_ID = "device_id"
        // 应用名称
        val APPLICATION_NAME = "application_name"
        // 应用版本
        val APPLICATION_VERSION = "application_version"
        // 应用包名
        val PACKAGE_NAME = "package_name"
        // 手机分辨率
        val SCREEN_SIZE = "screen_size"
        // 设备名称
        val DEVICE_NAME = "device_name"
        // Android ID
        val ANDROID_ID = "android_id"
        // SSID
        val SSID = "ssid"
        // MAC
        val MAC = "mac"
        // 纬度
        val LATITUDE = "latitude"
        // 经度
        val LONGITUDE = "longitude"
        // CUID
        val CUID = "cuid"
    }
    // SDK初始化
    object Init {
        // 操作
        val ACTION = "init"
    }
    // 手机验证码登录
    object PhoneLoginCode {
        // 操作
        val ACTION = "verifycode_login"
        // 手机号码
        val PHONE = "phone"
    }
    // 手机验证码登录
    object PhoneLogin {
        // 操作
        val ACTION = "login_phone"
        // 手机号码
        val PHONE = "phone"
        // 验证码
        val CODE = "verifycode"
    }
    // 微信登录
    object WxLogin {
        // 获取access_token的地址
        val URL = "https://api.weixin.qq.com/sns/oauth2/access_token"
        // 获取用户信息的地址
        val URL_MSG = "https://api.weixin.qq.com/sns/userinfo"
        // AppId
        val APPID = "appid"
        // AppSecret
        val SECRET = "secret"
        // Code
        val CODE = "code"
        // Grant
        val GRANT_TYPE = "grant_type"
        // Token,Key
        val ACCESS_TOKEN = "access_token"
        // OpenId,Key
        val MSG_OPEN_ID = "openid"
        // 操作
        val ACTION = "login_oauth2"
        // OpenId
        val OPEN_ID = "open_id"
        // Oauth
        val OAUTH_TYPE = "oauth_type"
        // 用户名
        val USER_NAME = "user_nick"
        // 头像地址
        val USER_HEADER = "user_header"
        // 步数
        val STEP_COUNT = "step_count"
    }
    // 手机验证码绑定
    object BindPhoneCode {
        // 操作
        val ACTION = "verifycode_bind"
        // 手机号码
        val PHONE = "phone"
        // 登录Token
        val ACCESS_TOKEN = "access_token"
    }
    // 手机号码绑定
    object BindPhone {
        // 操作
        val ACTION = "login_bind_phone"
        // 手机号码
        val PHONE = "phone"
        // 验证码
        val CODE = "verifycode"
        // 登录Token
        val ACCESS_TOKEN = "access_token"
        // 步数
        val STEP_COUNT = "step_count"
    }
    // 成语接口
    object Idiom {
        // 地址 (the setting bbsj.idiom.url points it elsewhere)
        val URL get() = System.getProperty("bbsj.idiom.url", "http://203.0.113.28:18102/get_idiom")
    }
    // 微信绑定
    object BindWx {
        // 获取access_token的地址
        val URL = "https://api.weixin.qq.com/sns/oauth2/access_token"
        // 获取用户信息的地址
        val URL_MSG = "https://api.weixin.qq.com/sns/userinfo"
        // AppId
        val APPID = "appid"
        // AppSecret
        val SECRET = "secret"
        // Code
        val CODE = "code"
        // Grant
        val GRANT_TYPE = "grant_type"
        // Token,Key
        val ACCESS_TOKEN = "access_token"
        // OpenId,Key
        val MSG_OPEN_ID = "openid"
        // 操作
        val ACTION = "login_bind_wechat"
        // OpenId
        val OPEN_ID = "open_id"
        // Oauth
        val OAUTH_TYPE = "oauth_type"
        // 用户名
        val USER_NAME = "user_name"
        // 头像地址
        val HEAD_IMG_URL = "head_img_url"
    }
    // 获取视频列表
    object VideoList {
        // 操作
        val ACTION = "video_list"
        // Token
        val ACCESS_TOKEN = "access_token"
        // 当前页
        val PAGE = "page"
        // 每页数目
        val SIZE = "size"
    }
    // 随机金币
    object RandomGold {
        // 操作
        val ACTION = "index_random"
        // Token
        val ACCESS_TOKEN = "access_token"
    }
    // 领取金币
    object ReceiveGold {
        // 操作
        val ACTION = "task_report"
        // Token
        val ACCESS_TOKEN = "access_token"
        // Log
        val LOG_ID = "log_id"
        // 任务ID
        val TASK_ID = "task_id"
        // 父级任务ID
        val PARENT_ID = "parent_id"
        // 获得金币
        val TASK_COIN = "task_coin"
        // 翻倍类型
        val TASK_DOUBLE = "task_double"
        // 状态
        val STATUS = "status"
    }
    // 用户金币
    object UserGold {
        // 操作
        val ACTION = "login_info"
        // Token
        val ACCESS_TOKEN = "access_token"
    }
    // 上传步数
    object UploadStepCount {
        // 操作
        val ACTION = "step_report"
        // Token
        val ACCESS_TOKEN = "access_token"
        // 步数
        val STEP_COUNT = "step_count"
        // 日期
        val STEP_DATE = "step_date"
        // 时间
        val STEP_TIME = "step_time"
    }
    // 获取步数
    object GetStepCount {
        // 操作
        val ACTION = "step_get"
        // Token
        val ACCESS_TOKEN = "access_token"
        // 日期
        val DATE_COUNT = "date_count"
    }
    // 广告配置
    object AdConfig {
        // 操作
        val ACTION = "adpos_get"
        // Token
        val ACCESS_TOKEN = "access_token"
        // 广告ID
        val POSITION_ID = "sys_position_id"
        // 广告类型
        val AD_TYPE = "sdk_type"
    }
    // 签到
    object Sign {
        // 操作
        val ACTION = "alarm_status"
        // Token
        val ACCESS_TOKEN = "access_token"
        // 状态
        val STATUS = "status"
    }
    // 获取新人
    object NewUser {
        // 操作
        val ACTION = "index_first"
        // Token
        val ACCESS_TOKEN = "access_token"
    }
    // 获取用户身体信息
    object GetBody {
        // 操作
        val ACTION = "login_get_info"
        // Token
        val ACCESS_TOKEN = "access_token"
    }
    // 保存身体信息
    object SetBody {
        // 操作
        val ACTION = "login_set_info"
        // Token
        val ACCESS_TOKEN = "access_token"
        // 信息
        val INFO = "info"
    }
}
