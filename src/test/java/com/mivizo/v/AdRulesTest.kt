/*
 * One scenario walks through the reasons AdManager refuses an ad timing, in an order where state
 * builds up: flagged timings, the show and click caps, a day change through the default time zone,
 * then a dropped network. reasons reads each ilm_nop report as its onowe/mckenna text and
 * fftewy/mckenna code, so steps can compare those pairs.
 */
package com.mivizo.v

import ads.AdFrequencyCounter
import ads.core.AdManager
import android.content.Context
import android.net.ConnectivityManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone

/** What closes an ad timing: its flag, the user's cloak, the daily caps (per position and day) and the network. */
@RunWith(RobolectricTestRunner::class)
class AdRulesTest {

    private fun reasons() = TestHost.reports("ilm_nop").map { it.get("onowe/mckenna").asString to it.get("fftewy/mckenna").asInt }

    @Test
    fun flagsCapsAndNetworkBlockRequests() {
        // A day that ends 26 hours before the one in Etc/GMT-14.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"))
        val main = TestHost.start("src/test/resources/ads-data.json").get()
        TestHost.runUntil { "ad_env_ready" in TestHost.names() }

        // Flag "2" closes a timing for everyone, "1" for cloaked users (the sample answers
        // "jenkins"), and a timing with no flag is closed too.
        AdManager.notifyAdTiming("sun_set_id2", "sun_set_id2_time3")
        AdManager.notifyAdTiming("sun_set_id2", "sun_set_id2_time2")
        AdManager.notifyAdTiming("sun_set_id2", "sun_set_id2_time9")
        for (timing in listOf("sun_set_id2_time3", "sun_set_id2_time2", "sun_set_id2_time9")) {
            // A refused timing posts REQUEST_FAILED alone, with no REQUESTING before it.
            assertEquals(listOf("REQUEST_FAILED"), TestHost.adStates("sun_set_id2", timing))
        }
        // With nothing cached, showing reports NO_CACHED with the first slot's code: 2 for a closed
        // flag, 0 for an open one.
        AdManager.showAd("sun_set_id2", "sun_set_id2_time3")
        assertEquals(listOf("REQUEST_FAILED", "NO_CACHED"), TestHost.adStates("sun_set_id2", "sun_set_id2_time3"))
        AdManager.showAd("sun_set_id2", "sun_set_id2_time1")
        TestHost.runUntil { reasons().size == 4 }
        // The four reports become three pairs in the set, so two of the reports are identical; the
        // set also ignores arrival order.
        assertEquals(setOf("no net work" to 2, "" to 2, "" to 0), reasons().toSet())

        // 30 shows a day is the cap: the next request is refused, and the code turns to 1.
        repeat(30) { AdFrequencyCounter.INSTANCE.incrementShowCount("sun_set_id1") }
        AdManager.notifyAdTiming("sun_set_id1", "sun_set_id1_time1")
        assertEquals(listOf("REQUEST_FAILED"), TestHost.adStates("sun_set_id1", "sun_set_id1_time1"))
        // The refused request's report arrives asynchronously, so the test waits for a fifth
        // report.
        TestHost.runUntil { reasons().size == 5 }
        AdManager.showAd("sun_set_id1", "sun_set_id1_time1")
        TestHost.runUntil { reasons().size == 6 }
        assertEquals(listOf("ad impression is over" to 1, "" to 1), reasons().takeLast(2))
        // 7 clicks a day are the other cap; the other position's shows were not counted.
        repeat(7) { AdFrequencyCounter.INSTANCE.incrementClickCount("sun_set_id2") }
        AdManager.notifyAdTiming("sun_set_id2", "sun_set_id2_time1")
        TestHost.runUntil { reasons().size == 7 }
        assertEquals("ad click is over" to 1, reasons().last())
        // The next day the counts start again.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"))
        AdManager.notifyAdTiming("sun_set_id1", "sun_set_id1_time1")
        assertEquals("REQUESTING", TestHost.adStates("sun_set_id1", "sun_set_id1_time1").last())

        // With no network, nothing is requested.
        val connectivity = main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the app see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        AdManager.notifyAdTiming("sun_set_id2", "sun_set_id2_time4")
        assertEquals(listOf("REQUEST_FAILED"), TestHost.adStates("sun_set_id2", "sun_set_id2_time4"))
        TestHost.runUntil { TestHost.reports("yabc_def").isNotEmpty() }
        assertEquals("no network", TestHost.reports("yabc_def")[0].get("onowe/mckenna").asString)
        // Only one REQUESTING appears in the whole run, the one after the day change; every other
        // timing was refused before it could request.
        assertEquals(1, TestHost.messages.count { it is com.mivizo.v.msg.AdPodEvent && it.lifecycleName == "REQUESTING" })
    }
}
