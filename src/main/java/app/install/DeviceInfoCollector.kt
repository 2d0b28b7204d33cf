/*
 * Gathers device and install-attribution details into DeviceState and ReferrerStore, then signals
 * the caller once both the advertising-id lookup and the install-referrer lookup have finished.
 * collect first reads device values on the caller's thread, which ends by starting a background
 * thread for the advertising id, and then opens a Play install referrer connection. Each path sets
 * its own ready flag whether it succeeds or fails, then calls checkReady, which runs the callback
 * only when both flags are set. The flags belong to the object and are never cleared here, so on a
 * later collect the first path to finish already sees both set.
 */
package app.install

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.webkit.WebView
import app.support.AppLogger
import app.support.PrefsStore
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import net.DeviceState
import net.ReferrerStore
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread

object DeviceInfoCollector {

    /**
     * Set to true when the advertising-id attempt ends, whether it succeeded or threw.
     */
    private val gaidReady = AtomicBoolean(false)
    /**
     * Set to true on an OK setup, on each listed error code, and on a service disconnect, so a
     * failed referrer never holds back the callback.
     */
    private val installReferrerReady = AtomicBoolean(false)
    /**
     * Both paths call this from different threads. For example, if the advertising id finishes
     * first, the referrer flag is still false and nothing happens; when the referrer later sets
     * its flag, both are true and onReady runs.
     */
    private fun checkReady(onReady: () -> Unit) {
        AppLogger.logConfig(
            "GAid Ready: ${gaidReady.get()},installReferReady:${installReferrerReady.get()}"
        )
        if (gaidReady.get() && installReferrerReady.get()) onReady()
    }

    fun collect(context: Context, onReady: () -> Unit) {
        // The two lookups finish on different threads and may both see both flags set, so
        // onReady is let through once per collect.
        val called = AtomicBoolean(false)
        val readyOnce = { if (called.compareAndSet(false, true)) onReady() }
        collectDeviceInfo(context, readyOnce)
        fetchInstallReferrer(context, readyOnce)
    }

    /**
     * Runs on a new thread because the advertising-id call blocks. If it throws, DeviceState keeps
     * its earlier values and the finally block still marks the path ready.
     */
    private fun fetchAdvertisingId(context: Context, onReady: () -> Unit) {
        thread {
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                val gaid = adInfo.id
                val isLimited = adInfo.isLimitAdTrackingEnabled
                DeviceState.setLimitAdTracking(isLimited)
                // A null id is stored as an empty string.
                DeviceState.setGaid(gaid ?: "")
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                gaidReady.set(true)
                checkReady(onReady)
                // This logs after checkReady, so the callback may already have run by the time
                // this line executes.
                AppLogger.logChannel(
                    "Gaid ${DeviceState.getGaid()}"
                )
            }
        }
    }


    /**
     * Every value here is read synchronously; the advertising-id lookup is started last.
     */
    private fun collectDeviceInfo(context: Context, onReady: () -> Unit) {
        DeviceState.setUniqueId(getUniqueId(context))
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // This stores the session id that DeviceState already returns from its own getter.
        DeviceState.setSessionId(DeviceState.getSessionId())
        DeviceState.setNetworkOperator(telephonyManager.networkOperatorName)
        DeviceState.setPackageName(context.packageName)
        DeviceState.setOsVersion(Build.VERSION.RELEASE)
        DeviceState.setManufacturer(Build.MANUFACTURER)
        DeviceState.setAppVersion(
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        )
        DeviceState.setBrand(Build.BRAND)
        // Produces language and country joined by an underscore, for example "en_US"; a locale
        // with no country gives "en_".
        DeviceState.setLocale("${Locale.getDefault().language}_${Locale.getDefault().country}")
        DeviceState.setModel(Build.MODEL)
        fetchAdvertisingId(context, onReady)
    }

    private fun fetchInstallReferrer(context: Context,onReady: () -> Unit) {
        val referrerClient = InstallReferrerClient.newBuilder(context).build()
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        try {
                            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                            val response = referrerClient.installReferrer
                            ReferrerStore.setInstallReferrer(response.installReferrer ?: "")
                            // When the referrer reports no install version, the app's own
                            // versionName is used instead.
                            ReferrerStore.setInstallVersion(response.installVersion ?: packageInfo.versionName)
                            ReferrerStore.setBuildId("build/${Build.ID}")
                            ReferrerStore.setUserAgent(loadUserAgent(context))
                            // The variant depends on the limit-ad-tracking flag as DeviceState
                            // holds it when this line runs.
                            ReferrerStore.setVariant(if (DeviceState.isLimitAdTracking()) "daunt" else "fascicle")
                            ReferrerStore.setReferrerClickTime(response.referrerClickTimestampSeconds)
                            ReferrerStore.setInstallBeginTime(response.installBeginTimestampSeconds)
                            ReferrerStore.setReferrerClickTimeServer(response.referrerClickTimestampServerSeconds)
                            ReferrerStore.setInstallBeginTimeServer(response.installBeginTimestampServerSeconds)
                            // PackageInfo times are in milliseconds, so they are divided by 1000
                            // to match the referrer's seconds, for example 1700000000123 becomes
                            // 1700000000.
                            ReferrerStore.setFirstInstallTime(packageInfo.firstInstallTime / 1000)
                            ReferrerStore.setLastUpdateTime(packageInfo.lastUpdateTime / 1000)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            // This sits in finally so that an exception during any read still
                            // marks the path done.
                            installReferrerReady.set(true)
                            checkReady(onReady)
                            // Only an OK setup holds a bound connection to release.
                            referrerClient.endConnection()
                        }
                    }
                    // Every other response code also counts as done.
                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED,
                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE,
                    InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR,
                    InstallReferrerClient.InstallReferrerResponse.PERMISSION_ERROR,
                    InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED -> {
                        installReferrerReady.set(true)
                        checkReady(onReady)
                    }
                }
            }

            // A disconnect after setup also marks the path done; if onReady has already run, the
            // guard in collect stops it from running again.
            override fun onInstallReferrerServiceDisconnected() {
                installReferrerReady.set(true)
                checkReady(onReady)
            }
        })
    }

    @SuppressLint("HardwareIds")
    fun getUniqueId(context: Context): String {
        // The id is cached in prefs, so every later call returns the same value; ANDROID_ID is
        // read only when the cached value is empty.
        var uid = PrefsStore.getString("k_unique_id", "")
        if (uid.isEmpty()) {
            uid = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            PrefsStore.putString("k_unique_id", uid)
        }
        return uid
    }

    fun isVpnActive(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false
        // activeNetwork needs API 23, so on older devices this always returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            // Null capabilities, as when there is no active network, give false.
            return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
        }
        return false
    }

    fun loadUserAgent(context: Context): String {
        return try {
            // Throwaway WebView used only to read the default user agent
            val webView = WebView(context)
            val ua = webView.settings.userAgentString ?: ""
            // The WebView is destroyed right after the read. Any exception, such as a missing
            // WebView provider, makes the method return an empty string.
            webView.destroy()
            ua
        } catch (e: Exception) {
            ""
        }
    }
}
