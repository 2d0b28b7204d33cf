/*
 * Gson target of a decrypted node list: all nodes share one pwd and startPort, and AppStartTest
 * sees port 30000 on the smart node.
 */
package com.mivizo.v.net

import androidx.annotation.Keep

/** The prod server's node list, once decrypted. code 200 means success. */
@Keep
data class IpResult(val code: Int, val ipInfo: IpInfo) {

    @Keep
    data class IpInfo(val nodes: List<Node>, val pwd: String, val startPort: Int)

    @Keep
    data class Node(val country: String, val ip: String)
}
