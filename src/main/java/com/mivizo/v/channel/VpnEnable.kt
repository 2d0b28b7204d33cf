package com.mivizo.v.channel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

// Vpn enable
@Keep
data class VpnEnable(
   @SerializedName("hhuw_p") val flag: Boolean
)
