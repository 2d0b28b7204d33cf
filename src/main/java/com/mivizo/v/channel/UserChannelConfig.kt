package com.mivizo.v.channel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

// Channel conf
@Keep
data class UserChannelConfig(
   @SerializedName("sunw_ow") val channels: List<Channel>,
   @SerializedName("nnwte_o") val vpnEnable: VpnEnable
)
