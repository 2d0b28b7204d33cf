package com.mivizo.v

import android.os.Bundle
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The install event with the Play Store's referrer, and the install and session reports over two starts. */
@RunWith(RobolectricTestRunner::class)
class InstallAndSessionTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun installIsReportedOnceWithItsReferrerAndEachStartReportsASession() {
        TestHost.playStore(Bundle().apply {
            putString("install_referrer", "utm_source=google&utm_medium=cpc")
            putLong("referrer_click_timestamp_seconds", 1_765_000_000)
            putLong("install_begin_timestamp_seconds", 1_765_000_100)
            putLong("referrer_click_timestamp_server_seconds", 1_765_000_001)
            putLong("install_begin_timestamp_server_seconds", 1_765_000_101)
            putString("install_version", "0.9")
        })
        TestHost.start()
        TestHost.runUntil { TestHost.reports("remote_channel").isNotEmpty() && TestHost.backend.reports.any { it.has("traverse") } }
        val install = TestHost.backend.reports.single { it.has("traverse") }.getAsJsonObject("traverse")
        assertEquals("utm_source=google&utm_medium=cpc", install.get("prelude").asString)
        assertEquals(listOf(1_765_000_000L, 1_765_000_100L, 1_765_000_001L, 1_765_000_101L),
            listOf("dalton", "calcite", "acuity", "bosporus").map { install.get(it).asLong })
        assertEquals("0.9", install.get("selector").asString)
        // Remote config's channel rules read the referrer.
        assertEquals("google", TestHost.reports("remote_channel")[0].get("channel/mckenna").asString)

        // A second start reports its session under the id found first, and no install.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "another-id")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        TestHost.runUntil { TestHost.reports("sluice").size == 2 }
        Thread.sleep(500)
        assertEquals("a1b2c3d4e5f60718", TestHost.reports("sluice")[1].get("donahue").asString)
        assertEquals(1, TestHost.backend.reports.count { it.has("traverse") })
        assertEquals(1, TestHost.reports("a_bcd_efgh").size)
    }
}
