/*
 * Wraps a NodeInfo list and a type string as an "ips_event" app message.
 */
package com.mivizo.v.msg

import androidx.annotation.Keep
import com.mivizo.v.net.NodeInfo

@Keep
data class IpsEvent(val ips:List<NodeInfo>,val type:String):AppMessage("ips_event")
