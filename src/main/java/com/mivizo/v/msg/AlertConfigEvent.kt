/*
 * Carries a config string and the isBlack flag as an "alert_config_event" app message.
 */
package com.mivizo.v.msg

import androidx.annotation.Keep

@Keep
data class AlertConfigEvent(val isBlack:Boolean,val config:String):AppMessage("alert_config_event")
