/*
 * Gates ad startup behind a consent check and keeps a map from position name to provider.
 * initConsent runs once: it stores the activity and coroutine scope, requests a consent update and
 * shows a form if one is required. If ads may be requested, it then initializes the ads SDK, marks
 * ads ready and builds both positions from embedded JSON. showAd, notifyAdTiming and getAd then
 * look providers up by name, while flags such as fullScreenShowing are set from outside through
 * the setters.
 */
package ads.core

import android.annotation.SuppressLint
import android.app.Activity

import com.google.android.gms.ads.MobileAds
import com.mivizo.v.ads.content.AdPosition

import java.util.HashMap

import kotlinx.coroutines.launch

import ads.AdProvider
import ads.AdWrapper

import app.support.AppLogger
import app.support.elapsedMillis

import androidx.lifecycle.LifecycleCoroutineScope

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

object AdManager {

    /**
     * Guards initConsent so consent is requested at most once; release never resets it, so a
     * second call stays a no-op.
     */
    private var started: Boolean = false
    private var statusText: String = ""
    /**
     * Assigned in requestConsent before either consent callback can run, so onConsentFormResult
     * can read it.
     */
    private lateinit var consentInformation: ConsentInformation
    /**
     * Only a forced loadConfig sets this true; while it is true, every later loadConfig returns
     * early.
     */
    private var configLoaded: Boolean = false
    /**
     * After loadConfig it holds only the keys sun_set_id1 and sun_set_id2; any other name finds
     * nothing, and callers do nothing.
     */
    private val positions: HashMap<String, AdProvider> = HashMap()
    /**
     * Never changed here, so requestConsent builds default parameters unless this initial value is
     * edited.
     */
    private var testMode: Boolean = false
    private var initialized: Boolean = false
    private var privacyFormRequired: Boolean = false
    private var adsReady: Boolean = false
    private var personalized: Boolean = false
    private var fullScreenShowing: Boolean = false
    private var fullScreenShown: Boolean = false
    private var clickedBeforeDismiss: Boolean = false

    @SuppressLint("StaticFieldLeak")
    private var lifecycleScope: LifecycleCoroutineScope? = null

    @SuppressLint("StaticFieldLeak")
    private var currentActivity: Activity? = null


    /**
     * Returns null when the position is unknown or its provider has no matching wrapper.
     */
    fun getAd(id: String, positionName: String): AdWrapper? {
        return this.positions[positionName]?.findWrapper(id)
    }

    /**
     * Throws a NullPointerException before initConsent or after release, because both leave
     * currentActivity null.
     */
    val activity: Activity get() = this.currentActivity!!

    fun getAdsReady(): Boolean = this.adsReady

    fun getStatusText(): String = this.statusText

    fun initConsent(activity: Activity, lifecycleCoroutineScope: LifecycleCoroutineScope, onUmp: (Boolean) -> Unit) {
        if (started) return
        started = true
        this.currentActivity = activity
        this.lifecycleScope = lifecycleCoroutineScope
        // onUmp is called in every case, after the SDK and config work when consent allows ads.
        // setAdsReady(true) does not wait for initialization, which reports only through its
        // callback.
        requestConsent(activity) { consent: Boolean ->
            if (consent) {
                MobileAds.initialize(activity) { status ->
                    onAdsInitialized(status)
                }
                setAdsReady(true)
                loadConfig("{\"sun_set_id\":{\"sun_set_id1\":[\"ca-app-pub-0000000000000000/0000000001\"],\"sun_set_id2\":[\"ca-app-pub-0000000000000000/0000000002\",\"ca-app-pub-0000000000000000/0000000003\"]},\"sun_set_time\":{\"sun_set_id1_time1\":\"1\",\"sun_set_id2_time1\":\"0\",\"sun_set_id2_time2\":\"1\",\"sun_set_id2_time3\":\"0\",\"sun_set_id2_time4\":\"1\",\"sun_set_id2_time5\":\"1\",\"sun_set_id2_time6\":\"1\",\"sun_set_id2_time7\":\"1\",\"sun_set_id2_time8\":\"1\"}}")
            }
            onUmp(consent)
        }
    }

    fun getPrivacyFormRequired(): Boolean = this.privacyFormRequired

    fun getPersonalized(): Boolean = this.personalized

    /**
     * Does nothing when no scope is held, so the block is dropped before initConsent or after
     * release.
     */
    fun runInLifecycleScope(block: suspend () -> Unit) {
        this.lifecycleScope?.launch {
            block()
        }
    }

    /**
     * Every accepted call clears positions before parsing. If the JSON is malformed or lacks
     * either id array or the time object, parsing or the non-null assertions throw and the map
     * stays empty.
     */
    fun loadConfig(json: String, force: Boolean = false) {
        if (this.configLoaded || json.isEmpty()) {
            return
        }
        // Once set, later calls keep the current configuration
        this.configLoaded = force
        this.positions.clear()
        val rootJsonObject: JsonObject = JsonParser.parseString(json).asJsonObject
        val idJsonObject: JsonObject = rootJsonObject.getAsJsonObject("sun_set_id")
        val timeJsonObject: JsonObject? = rootJsonObject.getAsJsonObject("sun_set_time")
        val id1: JsonArray? = idJsonObject.getAsJsonArray("sun_set_id1")
        val id2: JsonArray? = idJsonObject.getAsJsonArray("sun_set_id2")
        // Both positions share one time object with the same two numeric arguments; only the id
        // key, id array and ad type string differ.
        val adPosition1 =
            AdPosition("sun_set_id1", id1!!, timeJsonObject!!, 30, 7, "AppOpenAd")
        val adProvider1 = AdProvider(adPosition1)
        this.positions["sun_set_id1"] = adProvider1
        val adPosition2 =
            AdPosition("sun_set_id2", id2!!, timeJsonObject, 30, 7, "InterstitialAd")
        val adProvider2 = AdProvider(adPosition2)
        this.positions["sun_set_id2"] = adProvider2
    }

    fun setAdsReady(value: Boolean) {
        this.adsReady = value
    }

    fun setStatusText(value: String) {
        this.statusText = value
    }

    fun setPrivacyFormRequired(required: Boolean) {
        this.privacyFormRequired = required
    }

    fun setFullScreenShowing(value: Boolean) {
        this.fullScreenShowing = value
    }

    fun setFullScreenShown(value: Boolean) {
        this.fullScreenShown = value
    }

    fun setClickedBeforeDismiss(value: Boolean) {
        this.clickedBeforeDismiss = value
    }

    fun setPersonalized(value: Boolean) {
        this.personalized = value
    }

    fun setInitialized(value: Boolean) {
        this.initialized = value
    }

    fun showAd(positionName: String, adTiming: String) {
        if (positionName.isNotEmpty() && adTiming.isNotEmpty()) {
            this.positions[positionName]?.let { adProvider ->
                // Banner positions are always served; others only while no full-screen ad is showing
                if (adProvider.position.isBannerAd() || !this.fullScreenShowing) {
                    adProvider.requestAd(adTiming)
                }
            }
        }
    }

    /**
     * Only these two references are dropped; positions, flags and started keep their values.
     */
    fun release() {
        this.currentActivity = null
        this.lifecycleScope = null
    }

    /**
     * Unlike showAd, adTiming may be empty and fullScreenShowing is not checked.
     */
    fun notifyAdTiming(positionName: String, adTiming: String) {
        if (positionName.isEmpty()) return
        this.positions[positionName]?.show(adTiming)
    }

    private fun requestConsent(activity: Activity, callback: (Boolean) -> Unit) {
        val builder: ConsentRequestParameters.Builder = if (testMode) {
            val debugSettings = ConsentDebugSettings.Builder(activity)
                .addTestDeviceHashedId("B9187A4D0C7A899A7501ABA8AC01B31C")
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .build()
            ConsentRequestParameters.Builder().setConsentDebugSettings(debugSettings)
        } else {
            ConsentRequestParameters.Builder()
        }
        val params: ConsentRequestParameters = builder.build()
        // Taken before the info update, so the logged duration covers both the update and any form
        // shown.
        val startTime = System.currentTimeMillis()
        this.consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        this.consentInformation.requestConsentInfoUpdate(activity, params, {
            loadConsentForm(activity, startTime, callback)
        }) { error ->
            onConsentRequestError(callback, error)
        }
    }

    private fun loadConsentForm(
        activity: Activity,
        startTime: Long,
        callback: (Boolean) -> Unit
    ) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { error ->
            onConsentFormResult(startTime, callback, error)
        }
    }

    private fun onConsentFormResult(
        startTime: Long,
        callback: (Boolean) -> Unit,
        error: FormError?
    ) {
        if (error != null) {
            AppLogger.logUmp("${error.errorCode}: ${error.message}")
        }
        AppLogger.logUmp("spend ump time : ".plus(startTime.elapsedMillis()))
        // The result comes from canRequestAds, so a form error by itself does not make the result
        // false.
        callback(this.consentInformation.canRequestAds())
    }

    private fun onConsentRequestError(callback: (Boolean) -> Unit, error: FormError?) {
        AppLogger.logUmp("${error?.errorCode}: ${error?.message}")
        AppLogger.logUmp("request consent error")
        // A failed info update still reports true, so initConsent goes on to initialize ads and
        // load the config.
        callback(true)
    }

    // The initialization status is not inspected
    private fun onAdsInitialized(status: InitializationStatus) {
    }

}
