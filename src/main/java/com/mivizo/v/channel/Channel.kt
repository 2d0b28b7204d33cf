package com.mivizo.v.channel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

// Channel name conf
@Keep
data class Channel(
   @SerializedName("su_one1") val contains: List<String>,
   @SerializedName("su_nuw3") val name: String,
   @SerializedName("sun_yow2") val refuses: List<String>
)
