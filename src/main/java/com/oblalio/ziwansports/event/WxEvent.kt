/*
 * An empty event class, so only its type carries meaning.
 */
package com.oblalio.ziwansports.event

class WxEvent {//微信事件
}
