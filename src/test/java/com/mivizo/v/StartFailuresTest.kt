package com.mivizo.v

import ads.core.AdManager
import com.google.android.ump.ConsentInformation
import com.mivizo.v.msg.AlertConfigEvent
import com.mivizo.v.msg.IpsEvent
import net.CloakState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start when remote config fails, the cloak says no, a node list errs or is empty, and consent is refused. */
@RunWith(RobolectricTestRunner::class)
class StartFailuresTest {

    @Test
    fun failuresAreReportedAndRefusedConsentClosesTheApp() {
        ConsentInformation.canRequestAds = false
        // The remote config URL answers 404.
        val main = TestHost.start("src/test/resources/fail-data.json", configUrl = "missing").get()
        TestHost.runUntil {
            "ad_env_failed" in TestHost.names() && TestHost.reports("cd_efghijk").isNotEmpty() &&
                TestHost.reports("c_def_ghij").isNotEmpty() && TestHost.reports("local_channel").isNotEmpty() &&
                TestHost.reports("noqr_st").isNotEmpty()
        }
        assertTrue(main.isFinishing)
        assertFalse(AdManager.getAdsReady())
        assertFalse(CloakState.isCloaked())
        assertFalse(TestHost.reports("local_channel")[0].get("cloak/mckenna").asBoolean)
        assertEquals(500, TestHost.reports("cd_efghijk")[0].get("oueyqp/mckenna").asInt)
        // No alert config in remote config: the bundled one goes out.
        assertTrue(TestHost.messages.filterIsInstance<AlertConfigEvent>().single().config.startsWith("{\"sune_og\":true"))
        assertTrue(TestHost.reports("u_vwx_yzab").isEmpty())
        // The smart list's empty answer ends its fetch with no event and no further report.
        Thread.sleep(500)
        assertTrue(TestHost.messages.none { it is IpsEvent } && TestHost.reported().none { it == "xyab_cfg" || it == "stuv_wxyzab" })
    }
}
