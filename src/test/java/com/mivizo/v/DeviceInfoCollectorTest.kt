package com.mivizo.v

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.install.DeviceInfoCollector
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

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
}
