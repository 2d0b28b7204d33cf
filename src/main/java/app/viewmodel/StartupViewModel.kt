/*
 * Runs app startup. onAppStart first starts the remote-config fetch with a timed fallback, then
 * restores or records the VPN state seen at first launch. After device info is collected, it runs
 * the cloak request, install report and session report in parallel, and starts two node-list
 * fetches alongside them. Ad consent and setup wait for both the cloak result (adReady) and the
 * remote-config outcome (firebaseReady), and whichever arrives second triggers them. Results leave
 * through MessageBus events and CloakState flags, and the flags are plain fields written from
 * main-thread callbacks of viewModelScope and the Firebase task listener.
 */
package app.viewmodel

import ads.core.AdManager
import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.bus.MessageBus
import app.extensions.SdkExtensionsKt
import app.channel.ChannelManager
import app.install.DeviceInfoCollector
import app.support.AesDecryptor
import app.support.AppLogger
import app.support.PrefsStore
import app.support.elapsedMillis
import app.support.ifEmpty
import app.support.ifNotEmpty
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.mivizo.v.MainActivity
import com.mivizo.v.msg.AlertConfigEvent
import com.mivizo.v.msg.AppMessage
import com.mivizo.v.msg.IpsEvent
import com.mivizo.v.net.DefIpConfigItem
import com.mivizo.v.net.InstallEvent
import com.mivizo.v.net.IpResult
import com.mivizo.v.net.NodeInfo
import com.mivizo.v.net.Session
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.CloakState
import net.Net
import org.json.JSONObject

class StartupViewModel : ViewModel() {

    private val jsonParser = Gson()
    /**
     * Collects nodes from every successful smart and pool fetch and is only ever appended to, so
     * after both fetches its size is the sum of the two lists.
     */
    private val nodes = mutableListOf<NodeInfo>()
    /**
     * Set in onAppStart and used to log the total time until ad consent finishes.
     */
    private var startTime = 0L
    /**
     * adReady is set when the cloak request finishes and firebaseReady when the remote-config
     * listener finishes; initAdsIfReady goes on only when both are true.
     */
    private var adReady = false
    private var firebaseReady = false
    /**
     * Becomes true after the startup cloak, install and session round ends, whether or not its
     * calls failed; until then startSessionReport does nothing.
     */
    private var sessionReady = false
    /**
     * Keeps startIpFetch from issuing the two node fetches more than once per ViewModel.
     */
    private var ipsRequested = false

    /**
     * Expects a MainActivity, because the fallback and the ad setup cast to it and would throw
     * ClassCastException otherwise. Firebase goes first so its fetch and the timeout timer start
     * before the device-info path.
     */
    fun onAppStart(activity: Activity) {
        startTime = System.currentTimeMillis()
        initFirebase(activity)
        checkFirstInstallVpn(activity)
        initConsentThenAds(activity)
    }

    /**
     * Network work waits for DeviceInfoCollector's callback. adReady is raised as soon as the
     * cloak result is known, not when the whole round ends, so ads need not wait for the install
     * and session reports.
     */
    private fun initConsentThenAds(activity: Activity) {
        DeviceInfoCollector.collect(activity) {
            installSessionAndCloak(
                onCloak = {
                    adReady = true
                    initAdsIfReady(activity)
                },
                done = {
                    sessionReady = true
                    onUmpDone()
                    initAdjust(activity)
                }
            )
        }
    }

    /**
     * The three requests run concurrently in one viewModelScope coroutine, and done runs after all
     * of them finish or after the catch logs a failure. startIpFetch is called as soon as launch
     * returns, so node fetches do not wait for this round.
     */
    private fun installSessionAndCloak(
        onCloak: () -> Unit,
        done: () -> Unit
    ) {
        viewModelScope.launch {
            try {
                val cloakJob = async { requestCloak(onCloak) }
                val installJob = async { checkInstallReported() }
                val sessionJob = async { reportSession() }
                awaitAll(cloakJob, installJob, sessionJob)
            } catch (e: Exception) {
                AppLogger.logEvent("install session exe $e")
            }
            done()
        }
        startIpFetch()
    }

    private fun startIpFetch() {
        if (ipsRequested) return
        ipsRequested = true
        fetchIps(SMART_NODE_TYPE)
        fetchIps(POOL_NODE_TYPE)
    }

    /**
     * The value defaults to the sentinel, so a failed fetch marks the state as jenkins. The
     * finally block runs on success or failure, so the channel report and onDone run either way
     * and the ad gate does not stall on this request.
     */
    private suspend fun requestCloak(onDone: () -> Unit) {
        val cloakStart = System.currentTimeMillis()
        var cloakValue = "jenkins"
        try {
            cloakValue = Net.fetchTying()
        } catch (e: Exception) {
            AppLogger.logNet("Request cloak failed :$e")
        } finally {
            CloakState.setJenkins(cloakValue == "jenkins")
            AppLogger.logChannel("$cloakValue false")
            ChannelManager.reportLocalChannel(CloakState.isCloaked())
            onDone()
            AppLogger.logUmp("cloak spend time ${cloakStart.elapsedMillis()}")
        }
    }

    /**
     * The pref flag is written only after both reports return without throwing, so a failed
     * install report is attempted again on the next launch.
     */
    private suspend fun checkInstallReported() {
        if (PrefsStore.getBoolean(KEY_REPORTED_INSTALL, false)) {
            return
        }
        try {
            Net.report(InstallEvent())
            Net.reportAsync("a_bcd_efgh")
            PrefsStore.putBoolean(KEY_REPORTED_INSTALL, true)
        } catch (e: Exception) {
            AppLogger.logNet("Report Install failed:$e")
            consumeSessionFailure(InstallEvent())
        }
    }

    /**
     * Called from the done callback after the cloak result is stored, so the customer id added as
     * a session parameter reflects the current CloakState. delayStart holds the first Adjust
     * session back by ADJUST_DELAY_START seconds.
     */
    private fun initAdjust(activity: Activity) {
        Adjust.addSessionCallbackParameter("customer_user_id", CloakState.customerId())
        val config = AdjustConfig(
            activity,
            ADJUST_APP_TOKEN,
            AdjustConfig.ENVIRONMENT_PRODUCTION
        ).apply { delayStart = ADJUST_DELAY_START }
        Adjust.onCreate(config)
    }

    /**
     * The fallback timer is started just before fetchAndActivate, so it counts from about the same
     * moment as fetchStart.
     */
    private fun initFirebase(activity: Activity) {
        FirebaseApp.initializeApp(activity)
        val remoteConfig = SdkExtensionsKt.requireInstance(Firebase)
        val settings = SdkExtensionsKt.buildConfig {
            // Remote values are fetched again at most every 300 seconds, and a fetch gives up
            // after 30 seconds.
            it.setMinimumFetchIntervalInSeconds(300L)
            it.setFetchTimeoutInSeconds(30L)
        }
        val fetchStart = System.currentTimeMillis()
        Net.reportAsync("m_nop_qrst")
        remoteConfig.setConfigSettingsAsync(settings)
        startFirebaseFallback(activity)
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            try {
                if (task.isSuccessful) {
                    Net.reportAsync(
                        "u_vwx_yzab",
                        mapOf("gghde" to fetchStart.elapsedMillis())
                    )
                    ifNotEmpty(remoteConfig.getString(FIREBASE_KEY_CHANNEL)) {
                        ChannelManager.updateRemoteConfig(it)
                    }
                    // The IP config is decrypted and parsed by parseIpConfig. A bad entry there
                    // throws into the catch below and is reported like a failed fetch.
                    val ipConfig = remoteConfig.getString(FIREBASE_KEY_IPS)
                    ifNotEmpty(ipConfig) {
                        parseIpConfig(it)
                    }
                    val adKey = remoteConfig.getString(FIREBASE_KEY_ADS)
                    ifNotEmpty(adKey) {
                        AdManager.loadConfig(
                            AesDecryptor.decrypt(it),
                            true
                        )
                    }
                    // The fetched value goes through ifEmpty, whose block calls initFacebook with
                    // empty strings, which that method's own check turns into a no-op. The outer
                    // block decrypts a JSON object and reads the token and app id, and a missing
                    // key makes getString throw into the catch below.
                    ifNotEmpty(
                        ifEmpty(remoteConfig.getString(FIREBASE_KEY_FB)) {
                            initFacebook(activity, "", "")
                        }
                    ) {
                        val decrypt = AesDecryptor.decrypt(it)
                        val json = JSONObject(decrypt)
                        val token = json.getString(FIREBASE_KEY_TOKEN)
                        val id = json.getString(FIREBASE_KEY_APP_ID)
                        initFacebook(activity, token, id)
                        AppLogger.logConfig("update fb config")
                    }
                } else {
                    AppLogger.logConfig("fetch failed")
                    Net.reportAsync(
                        "c_def_ghij",
                        mapOf("gghde" to fetchStart.elapsedMillis())
                    )
                }
            } catch (e: Exception) {
                AppLogger.logConfig("fetch exception $e ${e.stackTrace}")
                e.printStackTrace()
                Net.reportAsync(
                    "c_def_ghij",
                    mapOf("gghde" to fetchStart.elapsedMillis())
                )
            } finally {
                // Runs after success, failure or exception, so a broken remote config still lets
                // ads start once the cloak result is in.
                firebaseReady = true
                initAdsIfReady(activity)
                AppLogger.logUmp("firebase spend time ${fetchStart.elapsedMillis()}")
                AppLogger.logConfig("fb finish")
            }
        }
    }

    // Falls back to the bundled ad config if remote config and cloak are not both done in time.
    private fun startFirebaseFallback(activity: Activity) {
        (activity as MainActivity).lifecycleScope.launch {
            // After MAX_FIREBASE_TIMEOUT (10 s) this returns if both gates are already open.
            // Otherwise it loads the bundled ad config and default alert config and announces ad
            // readiness. It sets neither flag, so initAdsIfReady can still run later if the gates
            // open.
            delay(MAX_FIREBASE_TIMEOUT)
            if (firebaseReady && adReady) {
                return@launch
            }
            val adConfig =
                "{\"sun_set_id\":{\"sun_set_id1\":[\"ca-app-pub-0000000000000000/0000000001\"],\"sun_set_id2\":[\"ca-app-pub-0000000000000000/0000000002\",\"ca-app-pub-0000000000000000/0000000003\"]},\"sun_set_time\":{\"sun_set_id1_time1\":\"1\",\"sun_set_id2_time1\":\"0\",\"sun_set_id2_time2\":\"1\",\"sun_set_id2_time3\":\"0\",\"sun_set_id2_time4\":\"1\",\"sun_set_id2_time5\":\"1\",\"sun_set_id2_time6\":\"1\",\"sun_set_id2_time7\":\"1\",\"sun_set_id2_time8\":\"1\"}}"
            AdManager.loadConfig(adConfig)
            MessageBus.post(AlertConfigEvent(true, "{\"sune_og\":true,\"sune_ione\":{\"sone_w\":1,\"sunw_2\":1,\"sjeu_2\":1},\"sune_wqq\":{\"sune_d\":1,\"shgd_7\":1},\"ueye_i2\":0}"))
            MessageBus.post(AppMessage(MSG_AD_ENV_READY))
        }
    }

    /**
     * Does nothing unless both token and app id are non-empty. Otherwise it sets the client token
     * and app id before initializing the SDK and turns on automatic app-event logging.
     */
    private fun initFacebook(context: Context, token: String, appId: String) {
        if (token.isNotEmpty() && appId.isNotEmpty()) {
            AppLogger.log("facebook", "init")
            FacebookSdk.setClientToken(token)
            FacebookSdk.setApplicationId(appId)
            FacebookSdk.setAutoInitEnabled(true)
            FacebookSdk.fullyInitialize()
            FacebookSdk.sdkInitialize(context) { FacebookSdk.setAutoLogAppEventsEnabled(true) }
            FacebookSdk.setAutoLogAppEventsEnabled(true)
        }
    }

    fun onUmpDone() {
    }

    /**
     * The VPN check runs only on the first launch and its result is saved; later launches restore
     * that first-launch value. A separate init key tells the cases apart, because a stored false
     * reads the same as a missing value.
     */
    private fun checkFirstInstallVpn(activity: Activity) {
        if (PrefsStore.getBoolean(KEY_INIT_FIRST_INSTALL_VPN, false)) {
            CloakState.setVpn(PrefsStore.getBoolean(KEY_FIRST_INSTALL_VPN, false))
        } else {
            val isVpn = DeviceInfoCollector.isVpnActive(activity)
            CloakState.setVpn(isVpn)
            PrefsStore.putBoolean(KEY_FIRST_INSTALL_VPN, isVpn)
            PrefsStore.putBoolean(KEY_INIT_FIRST_INSTALL_VPN, true)
        }
    }

    /**
     * Has no effect until the startup round has finished, so it cannot overlap the session report
     * made during startup.
     */
    fun startSessionReport() {
        if (!sessionReady) {
            return
        }
        viewModelScope.launch { reportSession() }
    }

    /**
     * Failures are logged and passed to consumeSessionFailure rather than rethrown, so this call
     * does not break the startup awaitAll.
     */
    private suspend fun reportSession() {
        try {
            Net.report(Session())
        } catch (e: Exception) {
            AppLogger.logNet("Report Session failed:$e")
            consumeSessionFailure(Session())
        }
    }

    fun consumeSessionFailure(any: Any) {
    }

    /**
     * smart reads the secondary endpoint and tags its nodes with type 1, while pool reads the
     * primary endpoint and tags its nodes with 2. Each call runs in its own coroutine, so the two
     * fetches can finish in either order.
     */
    private fun fetchIps(nodeType: String) {
        viewModelScope.launch {
            val plan = nodeType == SMART_NODE_TYPE
            val fetchStart = System.currentTimeMillis()
            try {
                Net.reportAsync(if (plan) "noqr_st" else "yza_def")
                val rawIpData =
                    if (plan) Net.fetchProdSecondary() else Net.fetchProdPrimary()
                // Quotes are stripped before decryption. An empty body ends the fetch silently,
                // with no success or failure event.
                val data = rawIpData.replace("\"", "")
                AppLogger.log("IP($nodeType)", data)
                if (data.isEmpty()) {
                    return@launch
                }
                val decrypt = AesDecryptor.decrypt(data)
                AppLogger.log("IP($nodeType)", "des content :${decrypt}")
                val ipResult = jsonParser.fromJson(decrypt, IpResult::class.java)
                AppLogger.log("IP($nodeType)", "des success,${ipResult}")
                // All nodes share the password and startPort from ipInfo. Example: a smart reply
                // with 3 nodes followed by a pool reply with 2 posts IpsEvents of 3 and 2 nodes,
                // while nodes grows to 3 and then 5.
                if (ipResult.code == 200) {
                    val currentIps = mutableListOf<NodeInfo>()
                    ipResult.ipInfo.nodes.forEach {
                        val info = NodeInfo(
                            it.country,
                            it.ip,
                            if (plan) 1 else 2,
                            pwd = ipResult.ipInfo.pwd,
                            port = ipResult.ipInfo.startPort
                        )
                        currentIps.add(info)
                        nodes.add(info)
                    }
                    Net.reportAsync(
                        if (plan) "xyab_cfg" else "efghi_jkl",
                        mapOf("huytew" to fetchStart.elapsedMillis())
                    )
                    MessageBus.post(
                        IpsEvent(currentIps, nodeType)
                    )
                    AppLogger.log(
                        "IP($nodeType)",
                        "finish current size:${nodes.size}"
                    )
                } else {
                    // A non-200 code is reported with the elapsed time and that code. The catch
                    // below reports -1 as the code, so thrown errors can be told apart.
                    Net.reportAsync(
                        if (plan) {
                            "stuv_wxyzab"
                        } else {
                            "cd_efghijk"
                        },
                        mapOf(
                            "huytew" to fetchStart.elapsedMillis(),
                            "oueyqp" to ipResult.code
                        )
                    )
                    AppLogger.log("IP($nodeType)", "error:${ipResult.code}")
                }
            } catch (e: Exception) {
                Net.reportAsync(
                    if (plan) "stuv_wxyzab" else "cd_efghijk",
                    mapOf(
                        "huytew" to fetchStart.elapsedMillis(),
                        "oueyqp" to -1L
                    )
                )
                AppLogger.log("IP($nodeType)", "failed:$e")
            }
        }
    }

    /**
     * Turns the decrypted remote-config list into nodes of type 0 and posts them as the def group.
     * port is stored as a string and converted with toInt, which throws NumberFormatException on a
     * non-numeric value.
     */
    fun parseIpConfig(content: String) {
        val decrypt = AesDecryptor.decrypt(content)
        val defIpConfigs = Gson().fromJson(decrypt, Array<DefIpConfigItem>::class.java)
        val ips = mutableListOf<NodeInfo>()
        for (def in defIpConfigs) {
            val ipConfig = NodeInfo(
                def.city,
                def.host,
                0,
                pwd = def.pass,
                port = def.port.toInt()
            )
            ips.add(ipConfig)
        }
        MessageBus.post(
            IpsEvent(ips, DEFAULT_NODE_TYPE)
        )
    }

    /**
     * Whichever of the cloak callback and the remote-config listener finishes second passes this
     * guard. On a false consent result it posts the failure message and finishes the activity. The
     * alert config read from remote config falls back through ifEmpty to a bundled default, and
     * both paths carry the stored VPN flag.
     */
    private fun initAdsIfReady(activity: Activity) {
        if (!adReady || !firebaseReady) {
            return
        }
        AdManager.initConsent(activity, (activity as MainActivity).lifecycleScope) {
            AppLogger.logConfig("Ad init finish : $it")
            if (it) {
                MessageBus.post(AppMessage(MSG_AD_ENV_READY))
            } else {
                MessageBus.post(AppMessage(MSG_AD_ENV_FAILED))
                activity.finish()
            }
            AppLogger.logUmp("fb cloak and ump all ready ${startTime.elapsedMillis()}")
        }
        ChannelManager.reportRemoteChannel(CloakState.isCloaked())
        val alertConfig = SdkExtensionsKt.requireInstance(Firebase).getString("sunste_0")
        ifNotEmpty(
            ifEmpty(alertConfig) {
                MessageBus.post(AlertConfigEvent(CloakState.isVpn(), "{\"sune_og\":true,\"sune_ione\":{\"sone_w\":1,\"sunw_2\":1,\"sjeu_2\":1},\"sune_wqq\":{\"sune_d\":1,\"shgd_7\":1},\"ueye_i2\":0}"))
            }
        ) {
            MessageBus.post(AlertConfigEvent(CloakState.isVpn(), it))
        }
    }

    /**
     * Holds the pref and remote-config keys, message names and timing values. MAX_FIREBASE_TIMEOUT
     * is in milliseconds, while ADJUST_DELAY_START is in seconds.
     */
    private companion object {
        private const val KEY_REPORTED_INSTALL = "k_reported_install"
        private const val KEY_INIT_FIRST_INSTALL_VPN = "isInitFirstInstallWithVpn"
        private const val KEY_FIRST_INSTALL_VPN = "isFirstInstallOpenWithVpn"
        private const val FIREBASE_KEY_CHANNEL = "sun_ett"
        private const val FIREBASE_KEY_IPS = "sunwo_92"
        private const val FIREBASE_KEY_ADS = "sunset_ads_con"
        private const val FIREBASE_KEY_FB = "set_yo9"
        private const val FIREBASE_KEY_TOKEN = "sye_is"
        private const val FIREBASE_KEY_APP_ID = "sewy_on"
        private const val MSG_AD_ENV_READY = "ad_env_ready"
        private const val MSG_AD_ENV_FAILED = "ad_env_failed"
        private const val MAX_FIREBASE_TIMEOUT = 10_000L
        private const val ADJUST_APP_TOKEN = "YOUR_ADJUST_APP_TOKEN"
        private const val ADJUST_DELAY_START = 5.5
        private const val SMART_NODE_TYPE = "smart"
        private const val POOL_NODE_TYPE = "pool"
        private const val DEFAULT_NODE_TYPE = "def"
    }
}
