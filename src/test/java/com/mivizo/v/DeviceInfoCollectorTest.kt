package com.mivizo.v

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.provider.Settings
import app.install.DeviceInfoCollector
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class DeviceInfoCollectorTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun vpnIsSeenOnTheActiveNetwork() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        assertFalse(DeviceInfoCollector.isVpnActive(app))
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        assertTrue(DeviceInfoCollector.isVpnActive(app))
    }

    @Test
    fun aReferrerServiceThatRefusesTheBindStillEndsTheCollect() {
        // The Play Store is there, but binding to its referrer service is not allowed (PERMISSION_ERROR).
        TestHost.playStore(Bundle())
        shadowOf(app).setThrowInBindService(SecurityException("not allowed"))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val ready = AtomicInteger()
        DeviceInfoCollector.collect(app) { ready.incrementAndGet() }
        TestHost.runUntil { ready.get() > 0 }
    }
}
