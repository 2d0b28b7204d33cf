package com.mivizo.v.net

import androidx.annotation.Keep

/** One default node from remote config. */
@Keep
data class DefIpConfigItem(
    val city: String,
    val host: String,
    val pass: String,
    val port: String
)
