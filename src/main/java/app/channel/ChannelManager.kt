/*
 * updateRemoteConfig parses the remote config JSON into UserChannelConfig. Each report then
 * matches the current install referrer against it, sends the channel name with the cloak flag
 * through Net.reportAsync, and logs the same line. Until a config arrives, every report carries an
 * empty channel. The two report methods differ only in the event name.
 */
package app.channel

import app.support.AppLogger
import com.google.gson.Gson
import com.mivizo.v.channel.UserChannelConfig
import net.CloakState
import net.Net
import net.ReferrerStore

/**
 * Decides the user's channel from the install referrer with the channel rules of remote config,
 * and reports it with the cloak flag.
 */
object ChannelManager {

    private var config: UserChannelConfig? = null

    fun updateRemoteConfig(json: String) {
        this.config = Gson().fromJson(json, UserChannelConfig::class.java)
    }

    /** After the cloak answer. */
    fun reportLocalChannel(cloaked: Boolean) {
        reportChannel("local_channel", cloaked)
    }

    /** When the ad gate opens. */
    fun reportRemoteChannel(cloaked: Boolean) {
        reportChannel("remote_channel", cloaked)
    }

    /**
     * The first channel with a part of the referrer in contains and none in refuses; "" when none
     * matches, or when the user is on a VPN and the config doesn't let VPN users keep a channel.
     */
    private fun channelName(): String {
        val config = this.config ?: return ""
        val referrer = ReferrerStore.getInstallReferrer()
        // Matching is by substring and in list order. For example, take a channel google that
        // contains gclid and refuses organic, followed by a channel other that contains
        // utm_source. The referrer utm_source=google&utm_medium=organic is refused by google and
        // so becomes other.
        val channel = config.channels.firstOrNull { channel ->
            channel.contains.any { referrer.contains(it) } && channel.refuses.none { referrer.contains(it) }
        } ?: return ""
        return if (CloakState.isVpn() && !config.vpnEnable.flag) "" else channel.name
    }

    private fun reportChannel(eventName: String, cloaked: Boolean) {
        val name = channelName()
        Net.reportAsync(eventName, mapOf("channel" to name, "cloak" to cloaked))
        AppLogger.logChannel("$eventName $name cloak:$cloaked")
    }
}
