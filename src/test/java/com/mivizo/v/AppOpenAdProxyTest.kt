/*
 * A local Binder plays the SDK side, so AppOpenAdProxy's transactions run in-process. Each call's
 * interface token is checked, and the call is recorded with its decoded arguments. getAdInfo's
 * reply carries a binder back.
 */
package com.mivizo.v

import android.os.Binder
import android.os.Parcel
import app.ads.appopen.AppOpenAdCallback
import app.ads.appopen.AppOpenAdProxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import v4.AdInfo
import v4.AdShowParams
import v5.AdRequestParams

@RunWith(RobolectricTestRunner::class)
class AppOpenAdProxyTest {

    /** The ads SDK's side: checks the interface token, keeps each call's code and arguments. */
    private class Service(val adInfo: Binder) : Binder() {
        val calls = mutableListOf<List<Any?>>()

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            data.enforceInterface("com.google.android.gms.ads.internal.appopen.client.IAppOpenAd")
            calls += when (code) {
                // Code 7 reads AdShowParams as ParcelHelper wrote it: the presence flag 1, then
                // its one field as int 1.
                7 -> listOf(code, data.readInt(), data.readInt())
                // Code 4 reads the request's presence flag, then its unit id, then the callback
                // binder, in the order loadAd wrote them.
                4 -> listOf(code, data.readInt(), data.readString(), data.readStrongBinder())
                else -> listOf(code)
            }
            reply!!.writeNoException()
            // Only getAdInfo, code 5, gets a binder in its reply.
            if (code == 5) reply.writeStrongBinder(adInfo)
            return true
        }
    }

    @Test
    fun callsReachTheServiceWithTheirCodesAndArgumentsInOrder() {
        val infoBinder = Binder()
        val info = AdInfo { infoBinder }
        // attachInterface makes queryLocalInterface return info itself, so the proxy's adInfo is
        // that same object, not a new proxy.
        infoBinder.attachInterface(info, AdInfo.DESCRIPTOR)
        val service = Service(infoBinder)
        val proxy = AppOpenAdProxy(service)
        val callback = Binder()

        proxy.show(AdShowParams(true))
        assertSame(info, proxy.adInfo)
        proxy.loadAd(AdRequestParams("ca-app-pub-7/1"), AppOpenAdCallback { callback })
        assertEquals(listOf(listOf(7, 1, 1), listOf(5), listOf(4, 1, "ca-app-pub-7/1", callback)), service.calls)
    }
}
