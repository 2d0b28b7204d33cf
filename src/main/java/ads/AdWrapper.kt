/*
 * Tracks one ad load for a position: its state, timestamps, request and impression IPs, the loaded
 * ad object and counters. Each lifecycle method sets state, posts an AdPodEvent through
 * reportStatus and mostly sends a Net report built from baseParams, then returns this for
 * chaining. recordImpression registers paid listeners, and when the SDK reports a paid value, the
 * matching report*Revenue sends an AdEventInfo to Net and forwards the revenue to Adjust and the
 * Facebook app events logger. startRequest must set requestTime before the success or failure
 * callbacks, since they report responseTime minus requestTime.
 */
package ads

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustEvent
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.mivizo.v.ads.content.AdPosition
import com.mivizo.v.app.App
import com.mivizo.v.msg.AdPodEvent
import app.bus.MessageBus
import com.mivizo.v.net.AdEvent
import com.mivizo.v.net.AdEventInfo
import ads.core.AdManager
import app.support.AppLogger
import app.support.PrefsStore
import app.support.elapsedMillis
import net.Net
import java.math.BigDecimal
import java.util.Currency
import java.util.UUID

class AdWrapper(
    //广告位配置
    var position: AdPosition,
    //当前状态
    var state: AdState = AdState.REQUESTING,
    var requestTime: Long = 0,
    var responseTime: Long = 0,
    var impressionTime: Long = 0,
    var requestIp: String = "",
    var impressionIp: String = "",
    //错误码
    var errorCode: Int = -1,
    var requestId: String = "",
    var ad: Any? = null,
    var adTiming: String = "",
    var id: String = UUID.randomUUID().toString(),
    var successCount: Int = 0,
    var impressionCount: Int = 0
) {
    /**
     * registerPaidListeners passes only an InterstitialAd here, so the cast matches; the !! makes
     * a null currency code throw.
     */
    private fun reportInterstitialRevenue(ad: Any, av: AdValue) {
        val event = AdEventInfo(
            av.valueMicros,
            av.currencyCode!!,
            (ad as InterstitialAd).responseInfo?.mediationAdapterClassName ?: "",
            "admob",
            requestId,
            position.name,
            "InterstitialAd",
            requestIp,
            impressionIp
        )
        reportEvent(event)
        trackRevenue(av.valueMicros, av.currencyCode, av.precisionType, event.adNetWork)
    }

    /**
     * Same steps as the interstitial version, for an AppOpenAd, labelled "AppOpenAd".
     */
    private fun reportAppOpenRevenue(ad: Any, av: AdValue) {
        val event = AdEventInfo(
            av.valueMicros,
            av.currencyCode!!,
            (ad as AppOpenAd).responseInfo?.mediationAdapterClassName ?: "",
            "admob",
            requestId,
            position.name,
            "AppOpenAd",
            requestIp,
            impressionIp
        )
        reportEvent(event)
        trackRevenue(av.valueMicros, av.currencyCode, av.precisionType, event.adNetWork)
    }

    /**
     * Same steps again for a NativeAd, labelled "NativeAd".
     */
    private fun reportNativeRevenue(ad: Any, av: AdValue) {
        val event = AdEventInfo(
            av.valueMicros,
            av.currencyCode!!,
            (ad as NativeAd).responseInfo?.mediationAdapterClassName ?: "",
            "admob",
            requestId,
            position.name,
            "NativeAd",
            requestIp,
            impressionIp
        )
        reportEvent(event)
        trackRevenue(av.valueMicros, av.currencyCode, av.precisionType, event.adNetWork)
    }

    /**
     * Builds a new map on each call, so the keys that callers add stay out of other reports.
     */
    fun baseParams(): HashMap<String, Any> {
        return hashMapOf(
            "guan_k" to requestId,
            "hetws" to position.name,
        )
    }

    fun reportEvent(adEventInfo: AdEventInfo) {

        AdManager.runInLifecycleScope {

            Net.report(AdEvent(adEventInfo))
        }
    }

    fun trackRevenue(valueMicros: Long, currencyCode: String, type: Int, adNetwork: String) {
        val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
        // Micros become whole currency units: 1,500,000 micros gives 1.5.
        val result = valueMicros.toDouble() / 1000000
        adjustAdRevenue.setRevenue(result, currencyCode)
        adjustAdRevenue.setAdRevenueNetwork(adNetwork)
        Adjust.trackAdRevenue(adjustAdRevenue)
        // The same amount is also logged as a purchase; Currency.getInstance throws for a code it
        // does not know.
        AppEventsLogger.newLogger(AdManager.activity)
            .logPurchase(BigDecimal(result), Currency.getInstance(currencyCode))


        // The revenue is also attached to a fixed Adjust event, in addition to the ad-revenue
        // record above.
        val adjustEvent = AdjustEvent("mqtk7x")
        adjustEvent.setRevenue(result, currencyCode)
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * The three types are distinct, so at most one block matches. Any other ad object, such as an
     * AdView, gets no paid listener. A null ad does nothing.
     */
    fun registerPaidListeners() {
        ad?.let {
            when (it) {
                is InterstitialAd -> {
                    it.setOnPaidEventListener { av ->
                        reportInterstitialRevenue(it, av)
                    }
                }
            }
            when (it) {
                is AppOpenAd -> {
                    it.setOnPaidEventListener { av ->
                        reportAppOpenRevenue(it, av)
                    }
                }
            }
            when (it) {
                is NativeAd -> {
                    it.setOnPaidEventListener { av ->
                        reportNativeRevenue(it, av)
                    }
                }
            }
        }
    }

    fun reportStatus() {
        MessageBus.post(
            AdPodEvent(
                position.name,
                state.toString(),
                adTiming,
                id
            )
        )
    }

    /**
     * The timing is stored first, so the later click and impression reports carry it. An AdView is
     * not shown directly: a "banner-show" event with this wrapper's id is posted for a listener to
     * display it.
     */
    fun show(timing: String) {
        adTiming = timing
        ad?.let {
            when (it) {
                is InterstitialAd ->
                    it.show(AdManager.activity)
            }
            when (it) {
                is AppOpenAd ->
                    it.show(AdManager.activity)
            }
            when (it) {
                is AdView ->
                    MessageBus.post(
                        AdPodEvent(
                            position.name,
                            "banner-show",
                            timing,
                            id
                        )
                    )
            }
        }
    }

    /**
     * After marking the click, this closes the ad activity through App.
     */
    fun click(): AdWrapper {
        state = AdState.CLICKED
        reportStatus()
        App.getInstance().dismissAdActivity()
        val params = this.baseParams()
        params["tttewy"] = this.adTiming
        Net.reportAsync("zabc_deghi", params)
        return this
    }

    fun destroy(): AdWrapper {
        state = AdState.DESTROY
        reportStatus()
        return this
    }

    fun dismiss(): AdWrapper {
        state = AdState.DISMISS
        reportStatus()
        return this
    }

    /**
     * The impression time is stored under the position name plus "_lst", for example "home_lst"
     * for a position named "home".
     */
    fun recordImpression(ip: String): AdWrapper {
        impressionCount++
        impressionIp = ip
        state = AdState.IMPRESSION
        impressionTime = System.currentTimeMillis()
        PrefsStore.putLong(position.name + "_lst", impressionTime)
        registerPaidListeners()
        // Repeated impressions are posted to MessageBus only once. The report below and the stored
        // time still update every time.
        if (impressionCount <= 1) {
            reportStatus()
        }
        val params = this.baseParams()
        params["uyiwer"] = this.adTiming
        Net.reportAsync("rstu_vwxyz", params)
        return this
    }

    /**
     * The reported latency is responseTime minus requestTime; a request at 1000 ms that fails at
     * 1350 ms reports 350.
     */
    fun onRequestFailed(code: Int): AdWrapper {
        errorCode = code
        state = AdState.REQUEST_FAILED
        responseTime = System.currentTimeMillis()
        reportStatus()
        val params = this.baseParams()
        params["ttywe"] = responseTime - requestTime
        params["onowe"] = "code :$errorCode"
        Net.reportAsync("yabc_def", params)
        return this
    }

    /**
     * Each success replaces the held ad, so the last one loaded is the one show uses.
     */
    fun onRequestSuccess(ad: Any): AdWrapper {
        successCount++
        this.ad = ad
        state = AdState.REQUEST_SUCCESS
        responseTime = System.currentTimeMillis()
        // Only the first success is posted to MessageBus. Later loads still replace ad and report
        // latency.
        if (successCount <= 1) {
            reportStatus()
        }
        if (position.adType == "AppOpenAd") {
            // This extra latency log is written only for positions whose adType is "AppOpenAd".
            AppLogger.logUmp("open ad request time ${requestTime.elapsedMillis()}")
        }
        val params = this.baseParams()
        params["ttywe"] = responseTime - requestTime
        Net.reportAsync("bef_ghi", params)
        return this
    }

    /**
     * This resets state to REQUESTING and stamps requestTime, which the success and failure
     * handlers measure from.
     */
    fun startRequest(ip: String): AdWrapper {
        requestTime = System.currentTimeMillis()
        state = AdState.REQUESTING
        requestIp = ip
        reportStatus()
        Net.reportAsync("qruv_wx", this.baseParams())
        return this
    }
}
