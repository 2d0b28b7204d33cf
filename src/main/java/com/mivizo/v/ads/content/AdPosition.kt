/*
 * Gson builds this from the ad config in remote config; @Keep stops the field names from being
 * shrunk away. ids and flag stay raw JSON.
 */
package com.mivizo.v.ads.content

import androidx.annotation.Keep
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * One ad position: its unit ids (one slot each), its flag per ad timing ("0" open, "1" closed for
 * cloaked users, "2" closed), its daily caps (-1 for none) and its ad type.
 */
@Keep
data class AdPosition(
    val name: String,
    val ids: JsonArray,
    val flag: JsonObject,
    val maxImpressions: Int,
    val maxClicks: Int,
    val adType: String
) {
    /**
     * Only the exact string BannerAd counts; the test data also has the type InterstitialAd.
     */
    fun isBannerAd(): Boolean = adType == "BannerAd"
}
