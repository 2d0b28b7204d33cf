/*
 * Every helper writes one debug-level logcat line through log, with a tag that names its area, so
 * filtering by tag shows a single area.
 */
package app.support

import android.util.Log

object AppLogger {

    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun logAdCount(message: String) = log("AdCount", message)

    fun logEvent(message: String) = log("Event", message)

    fun logUmp(message: String) = log("Ump", message)

    fun logConfig(message: String) = log("Config", message)

    fun logChannel(message: String) = log("Channel", message)

    fun logNet(message: String) = log("Net", message)
}
