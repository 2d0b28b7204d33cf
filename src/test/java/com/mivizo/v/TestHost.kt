package com.mivizo.v

import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import app.bus.MessageBus
import backend.Backend
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.google.gson.JsonObject
import com.mivizo.v.msg.AdPodEvent
import com.mivizo.v.msg.AppMessage
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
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

    /** Starts the backend stand-in and points the app's server settings (those not set yet) at it. */
    fun serve(dataFile: String = "stubs/backend/sample-data.json", configUrl: String = "config") {
        backend = Backend(0, Paths.get(dataFile))
        listOf("net.sign.url", "net.tying.url", "net.prod.url").filter { System.getProperty(it) == null }
            .forEach { System.setProperty(it, backend.url()) }
        System.setProperty("remote.config.url", if (configUrl.startsWith("http")) configUrl else backend.url() + configUrl)
    }

    fun start(dataFile: String = "stubs/backend/sample-data.json", configUrl: String = "config"): ActivityController<MainActivity> {
        serve(dataFile, configUrl)
        MessageBus.register {
            messages.add(it)
            println("bus: ${it.name}" + if (it.javaClass == AppMessage::class.java) "" else " $it")
        }
        // Every device has an ANDROID_ID; Robolectric's starts empty.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** A Play Store whose referrer service answers as a device's would. */
    fun playStore(referrer: Bundle) {
        val app = RuntimeEnvironment.getApplication()
        val service = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val packages = shadowOf(app.packageManager)
        packages.installPackage(PackageInfo().apply { packageName = service.packageName; versionCode = 90_000_000 })
        packages.addServiceIfNotPresent(service)
        packages.addIntentFilterForService(service, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
        shadowOf(app).setComponentNameAndServiceForBindService(service, object : IGetInstallReferrerService.Stub() {
            override fun c(request: Bundle) = referrer
        })
    }

    fun names(): List<String> = messages.map { it.name }

    /** The lifecycle names posted for an ad position and timing. */
    fun adStates(position: String, timing: String): List<String> =
        messages.filterIsInstance<AdPodEvent>().filter { it.positionName == position && it.timing == timing }.map { it.lifecycleName }

    /** The reports named eat that reached the backend. */
    fun reports(eat: String): List<JsonObject> = backend.reports.filter { it.get("eat")?.asString == eat }

    /** Named reports that reached the backend. */
    fun reported(): List<String> = backend.reports.mapNotNull { it.get("eat")?.asString }

    /** Runs the main looper (and the background threads) until the condition holds. */
    fun runUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; bus: ${names()}" + if (::backend.isInitialized) ", reports: ${reported()}" else "" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    fun advance(seconds: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }
}
