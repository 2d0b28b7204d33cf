/*
 * Each check sets the referrer and the VPN flag, sends a local channel report through
 * ChannelManager, and reads the channel back from the backend report. This covers the whole path
 * from the config to Net.
 */
package com.mivizo.v

import app.channel.ChannelManager
import net.CloakState
import net.ReferrerStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The user's channel from the install referrer and the channel rules of remote config. */
@RunWith(RobolectricTestRunner::class)
class ChannelManagerTest {

    private fun channelFor(referrer: String, vpn: Boolean = false): String {
        ReferrerStore.setInstallReferrer(referrer)
        CloakState.setVpn(vpn)
        // Counting the reports first lets runUntil wait for this call's report rather than an
        // earlier one.
        val before = TestHost.reports("local_channel").size
        ChannelManager.reportLocalChannel(true)
        TestHost.runUntil { TestHost.reports("local_channel").size > before }
        val report = TestHost.reports("local_channel").last()
        assertEquals(true, report.get("cloak/mckenna").asBoolean)
        return report.get("channel/mckenna").asString
    }

    @Test
    fun firstMatchingChannelWinsUnlessRefusedOrOnVpn() {
        TestHost.serve()
        ChannelManager.updateRemoteConfig(
            """{"sunw_ow":[{"su_one1":["gclid","utm_source=google"],"su_nuw3":"google","sun_yow2":["organic"]},
               {"su_one1":["utm_source"],"su_nuw3":"other","sun_yow2":[]}],"nnwte_o":{"hhuw_p":false}}"""
        )
        assertEquals("google", channelFor("utm_source=google&utm_medium=cpc"))
        assertEquals("other", channelFor("utm_source=google&utm_medium=organic"))
        // utm_medium=cpc contains neither gclid nor utm_source, so no channel matches and the name
        // is empty.
        assertEquals("", channelFor("utm_medium=cpc"))
        // With hhuw_p false, a VPN user loses even a matching channel; the next config sets it
        // true, and google is kept.
        assertEquals("", channelFor("gclid=1", vpn = true))
        ChannelManager.updateRemoteConfig("""{"sunw_ow":[{"su_one1":["gclid"],"su_nuw3":"google","sun_yow2":[]}],"nnwte_o":{"hhuw_p":true}}""")
        assertEquals("google", channelFor("gclid=1", vpn = true))
    }
}
