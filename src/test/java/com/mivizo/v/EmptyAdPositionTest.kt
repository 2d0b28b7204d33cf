package com.mivizo.v

import ads.core.AdManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A position that remote config gives no unit ids. */
@RunWith(RobolectricTestRunner::class)
class EmptyAdPositionTest {

    @Test
    fun showingAPositionWithNoIdsReportsNothingCached() {
        TestHost.start("src/test/resources/empty-position-data.json")
        TestHost.runUntil { "ad_env_ready" in TestHost.names() }
        AdManager.showAd("sun_set_id1", "sun_set_id1_time1")
        assertEquals(listOf("NO_CACHED"), TestHost.adStates("sun_set_id1", "sun_set_id1_time1"))
        TestHost.runUntil { TestHost.reports("ilm_nop").isNotEmpty() }
        assertEquals(0, TestHost.reports("ilm_nop").single().get("fftewy/mckenna").asInt)
        assertEquals("", TestHost.reports("ilm_nop").single().get("guan_k/mckenna").asString)
    }
}
