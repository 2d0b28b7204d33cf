package com.mivizo.v

import android.os.Bundle
import app.bridge.ServiceBridge
import d6.g2_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServiceBridgeTest {

    @Test
    fun eachCallReachesTheClientAndItsAnswerComesBack() {
        val client = g2_2("instance-1", "app-1")
        val bridge = ServiceBridge(client)
        client.screenName = "Home"
        client.screenClass = "MainActivity"
        assertEquals(listOf("Home", "MainActivity", "instance-1", "app-1"), listOf(bridge.e(), bridge.g(), bridge.h(), bridge.i()))
        assertEquals(listOf(1L, 2L, 25L), listOf(bridge.a(), bridge.a(), bridge.p("app").toLong()))

        bridge.E("unit-1")
        assertEquals(setOf("unit-1"), client.exposedAdUnits)
        bridge.v("unit-1")
        assertTrue(client.exposedAdUnits.isEmpty())

        val property = Bundle().apply { putString("name", "plan"); putString("value", "pro") }
        bridge.d0(property)
        assertEquals(listOf(property), bridge.c("app", "pl"))
        assertEquals(mapOf("plan" to "pro"), bridge.x("app", "pl", false))
        bridge.y("plan", "app", Bundle())
        assertTrue(bridge.c("app", null).isEmpty())

        bridge.w("app", "purchase", Bundle())
        assertEquals("purchase", client.events.single().getString("name"))
    }
}
