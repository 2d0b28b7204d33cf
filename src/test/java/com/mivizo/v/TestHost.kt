package com.mivizo.v

import android.os.Looper
import android.provider.Settings
import app.bus.MessageBus
import backend.Backend
import com.mivizo.v.msg.AppMessage
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Paths
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Plays the host's part, as a device would: starts the backend stand-in, points the app's server
 * settings at it, launches MainActivity under Robolectric and runs the main looper.
 */
object TestHost {

    lateinit var backend: Backend
    val messages = CopyOnWriteArrayList<AppMessage>()

    fun start(dataFile: String = "stubs/backend/sample-data.json"): MainActivity {
        backend = Backend(0, Paths.get(dataFile))
        listOf("net.sign.url", "net.tying.url", "net.prod.url").forEach { System.setProperty(it, backend.url()) }
        System.setProperty("remote.config.url", backend.url() + "config")
        MessageBus.register {
            messages.add(it)
            println("bus: ${it.name} $it")
        }
        // Every device has an ANDROID_ID; Robolectric's starts empty.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    fun names(): List<String> = messages.map { it.name }

    /** Named reports that reached the backend. */
    fun reported(): List<String> = backend.reports.mapNotNull { it.get("eat")?.asString }

    /** Runs the main looper (and the background threads) until the condition holds. */
    fun runUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; bus: ${names()}, reports: ${reported()}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    fun advance(seconds: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }
}
