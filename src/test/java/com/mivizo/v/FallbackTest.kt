package com.mivizo.v

import com.mivizo.v.msg.AlertConfigEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.ServerSocket

/** Remote config that is late: after 10 seconds the bundled config opens the ad environment. */
@RunWith(RobolectricTestRunner::class)
class FallbackTest {

    @Test
    fun lateRemoteConfigFallsBackAfterTenSeconds() {
        // A loopback port that takes the connection and never answers.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { silent ->
            TestHost.start(configUrl = "http://127.0.0.1:${silent.localPort}/config")
            TestHost.advance(9)
            assertTrue("ad_env_ready" !in TestHost.names())
            TestHost.advance(1)
            assertEquals(listOf("alert_config_event", "ad_env_ready"), TestHost.names().filter { it != "ips_event" })
            assertTrue(TestHost.messages.filterIsInstance<AlertConfigEvent>().single().isBlack)
        }
    }
}
