package com.mivizo.v.net

import androidx.annotation.Keep

/** One VPN node; type 0 is a default node, 1 smart, 2 pool. */
@Keep
data class NodeInfo(
    val country: String,
    val ip: String,
    val type: Int,
    val pwd: String,
    val port: Int
)
