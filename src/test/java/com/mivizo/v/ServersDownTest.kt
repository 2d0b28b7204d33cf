package com.mivizo.v

import com.mivizo.v.msg.IpsEvent
import com.mivizo.v.net.Session
import kotlinx.coroutines.runBlocking
import net.CloakState
import net.Net
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.ServerSocket

/** The start when the tying and prod servers can't be reached, and a report when the sign server can't. */
@RunWith(RobolectricTestRunner::class)
class ServersDownTest {

    @Test
    fun failedRequestsKeepTheCloakAndAreReported() {
        // A loopback port that nothing listens on.
        val closed = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { "http://127.0.0.1:${it.localPort}/" }
        System.setProperty("net.tying.url", closed)
        System.setProperty("net.prod.url", closed)
        TestHost.start()
        TestHost.runUntil {
            "ad_env_ready" in TestHost.names() && TestHost.reports("local_channel").isNotEmpty() &&
                TestHost.reports("stuv_wxyzab").isNotEmpty() && TestHost.reports("cd_efghijk").isNotEmpty()
        }
        // A failed cloak request leaves the user cloaked.
        assertTrue(CloakState.isCloaked())
        assertTrue(TestHost.reports("local_channel")[0].get("cloak/mckenna").asBoolean)
        for (failure in listOf("stuv_wxyzab", "cd_efghijk")) {
            assertEquals(-1, TestHost.reports(failure).single().get("oueyqp/mckenna").asInt)
        }
        // Only remote config's default list is posted.
        assertEquals(listOf("def"), TestHost.messages.filterIsInstance<IpsEvent>().map { it.type })

        // A report to a sign server that is gone fails quietly.
        TestHost.backend.stop()
        runBlocking { Net.report(Session()) }
    }
}
