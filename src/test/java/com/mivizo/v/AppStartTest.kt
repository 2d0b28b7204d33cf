/*
 * Starts the app with the default data and waits until ad_env_ready, three IpsEvents, and the
 * install, session and u_vwx_yzab reports have all arrived. It then checks the parsed node lists,
 * that ad_env_ready came once, consent, the alert config, the install event fields and the
 * Facebook setup. Last, it checks for a second session report after a resume.
 */
package com.mivizo.v

import ads.core.AdManager
import com.facebook.FacebookSdk
import com.mivizo.v.msg.AlertConfigEvent
import com.mivizo.v.msg.IpsEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start: also the README's command that runs the app against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startUpReachesAdEnvReadyWithNodesAndReports() {
        val main = TestHost.start()
        TestHost.runUntil {
            "ad_env_ready" in TestHost.names() && TestHost.messages.count { it is IpsEvent } == 3 &&
                TestHost.reported().containsAll(listOf("a_bcd_efgh", "sluice", "u_vwx_yzab"))
        }
        // TestHost.advance(11) and a short real sleep give pending delayed and background work
        // time to run, so a duplicate ad_env_ready or sluice report would appear before the counts
        // below are checked.
        TestHost.advance(11)
        Thread.sleep(500)

        val ips = TestHost.messages.filterIsInstance<IpsEvent>().associateBy { it.type }
        assertEquals(listOf("198.51.100.20"), ips.getValue("smart").ips.map { it.ip })
        assertEquals(30000, ips.getValue("smart").ips[0].port)
        assertEquals(listOf("203.0.113.10", "203.0.113.11"), ips.getValue("pool").ips.map { it.ip })
        assertEquals("def-secret", ips.getValue("def").ips[0].pwd)
        assertEquals(1, TestHost.names().count { it == "ad_env_ready" })
        // Consent and the ads SDK are through, and the alert config is remote config's.
        assertTrue(AdManager.getAdsReady())
        assertTrue(TestHost.messages.filterIsInstance<AlertConfigEvent>().single().config.startsWith("{\"sune_og\":false"))
        // One install event, carrying what DeviceInfoCollector found.
        val install = TestHost.backend.reports.single { it.has("traverse") }
        assertEquals("a1b2c3d4e5f60718", install.get("donahue").asString)
        assertEquals("1.0", install.get("strength").asString)
        assertEquals("com.mivizo.v", install.get("allele").asString)
        assertEquals("fascicle", install.getAsJsonObject("traverse").get("dying").asString)
        // Remote config's Facebook keys arrive decrypted.
        assertEquals("sample-client-token", FacebookSdk.clientToken)
        assertEquals(1, TestHost.reports("sluice").size)
        // A later resume reports a new session.
        main.pause().resume()
        TestHost.runUntil { TestHost.reports("sluice").size == 2 }
    }
}
