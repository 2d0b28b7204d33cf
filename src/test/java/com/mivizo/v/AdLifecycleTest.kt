/*
 * One scenario drives AdManager through TestHost with the sample ads data. It waits for
 * ad_env_ready and loads both positions. It then shows, pays, clicks and destroys the interstitial
 * before showing and closing the app-open ad. After each step it checks the AdPodEvent states, the
 * backend reports and AdFrequencyCounter. Every step depends on state from the ones before, so
 * their order can't change.
 */
package com.mivizo.v

import ads.AdFrequencyCounter
import ads.core.AdManager
import android.view.ViewGroup
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.ads.AdActivity
import com.mivizo.v.app.App
import com.mivizo.v.msg.AdPodEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Ad timings through the app: load ok and failed, show, impression, paid, click, dismiss, and the next ad held back. */
@RunWith(RobolectricTestRunner::class)
class AdLifecycleTest {

    @Test
    fun interstitialLoadsShowsIsPaidClickedAndDismissed() {
        val main = TestHost.start("src/test/resources/ads-data.json").get()
        TestHost.runUntil { "ad_env_ready" in TestHost.names() }

        // Each slot of remote config's ad config loads once (the second call finds them loading):
        // the well-formed unit id loads, "bad-unit" fails with the SDK's code.
        AdManager.notifyAdTiming("sun_set_id2", "sun_set_id2_time1")
        // The four expected states are one REQUESTING and one result per slot; a second real load
        // would add more, so the exact list also checks that the repeat call started nothing.
        AdManager.notifyAdTiming("sun_set_id2", "sun_set_id2_time1")
        TestHost.runUntil { TestHost.adStates("sun_set_id2", "sun_set_id2_time1").size == 4 && TestHost.reports("yabc_def").isNotEmpty() }
        assertEquals(listOf("REQUESTING", "REQUESTING", "REQUEST_SUCCESS", "REQUEST_FAILED"), TestHost.adStates("sun_set_id2", "sun_set_id2_time1"))
        // The yabc_def report comes from the failed slot: onowe/mckenna holds the SDK's error text
        // and guan_k/mckenna the failing unit id.
        assertEquals("code :1", TestHost.reports("yabc_def")[0].get("onowe/mckenna").asString)
        assertEquals("bad-unit", TestHost.reports("yabc_def")[0].get("guan_k/mckenna").asString)
        // AdManager finds the loaded ad by its id, in its own position only.
        val loaded = TestHost.messages.filterIsInstance<AdPodEvent>().first { it.lifecycleName == "REQUEST_SUCCESS" }.adWrapperId
        assertEquals("ca-app-pub-7/2", AdManager.getAd(loaded, "sun_set_id2")!!.requestId)
        assertNull(AdManager.getAd(loaded, "sun_set_id1"))
        // The app-open position loads through its own callback.
        AdManager.notifyAdTiming("sun_set_id1", "sun_set_id1_time1")
        TestHost.runUntil { "REQUEST_SUCCESS" in TestHost.adStates("sun_set_id1", "sun_set_id1_time1") }

        // The ad is paid in euros.
        AdActivity.paidCurrency = "EUR"
        AdManager.showAd("sun_set_id2", "sun_set_id2_time1")
        // Showing the interstitial starts AdActivity from the launcher, so the next started intent
        // belongs to the ad.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(AdActivity::class.java.name, intent.component!!.className)
        val ad = Robolectric.buildActivity(AdActivity::class.java, intent).setup()
        assertEquals(ad.get(), App.getInstance().adActivity)
        TestHost.runUntil { TestHost.backend.reports.any { it.has("derision") } && TestHost.reports("rstu_vwxyz").isNotEmpty() }
        assertEquals("IMPRESSION", TestHost.adStates("sun_set_id2", "sun_set_id2_time1").last())
        // One impression raises this position's daily show count to 1; sun_set_id1 keeps its own
        // count.
        assertEquals(1, AdFrequencyCounter.INSTANCE.getShowCount("sun_set_id2"))
        val revenue = TestHost.backend.reports.first { it.has("derision") }.getAsJsonObject("derision")
        assertEquals("admob", revenue.get("nimble").asString)
        assertEquals(1500, revenue.get("example").asLong)
        assertEquals("InterstitialAd", revenue.get("slice").asString)
        assertEquals(listOf("0.0015 EUR"), AppEventsLogger.purchases)
        // While it shows, the next full-screen ad is held back.
        AdManager.showAd("sun_set_id1", "sun_set_id1_time1")
        // No second activity is started while the interstitial's AdActivity is current, so the
        // next started intent is null.
        assertNull(shadowOf(main).nextStartedActivity)

        // A click reports, counts and closes the ad; its dismissal then leaves the CLICKED state.
        ad.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).performClick()
        assertEquals("CLICKED", TestHost.adStates("sun_set_id2", "sun_set_id2_time1").last())
        assertTrue(ad.get().isFinishing)
        assertEquals(1, AdFrequencyCounter.INSTANCE.getClickCount("sun_set_id2"))
        ad.pause().stop().destroy()
        assertNull(App.getInstance().adActivity)
        assertEquals("CLICKED", TestHost.adStates("sun_set_id2", "sun_set_id2_time1").last())
        // The test waits for zabc_deghi, which arrives only after the destroy, before the next
        // show.
        TestHost.runUntil { TestHost.reports("zabc_deghi").isNotEmpty() }

        // Then the app-open ad shows, and closing it unclicked dismisses it.
        AdManager.showAd("sun_set_id1", "sun_set_id1_time1")
        // With the interstitial's AdActivity gone, the hold-back no longer blocks this show.
        val appOpen = Robolectric.buildActivity(AdActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        assertEquals("IMPRESSION", TestHost.adStates("sun_set_id1", "sun_set_id1_time1").last())
        appOpen.get().finish()
        appOpen.pause().stop().destroy()
        // Finishing without a click makes DISMISS the last state, unlike the clicked interstitial
        // above.
        assertEquals("DISMISS", TestHost.adStates("sun_set_id1", "sun_set_id1_time1").last())
    }
}
