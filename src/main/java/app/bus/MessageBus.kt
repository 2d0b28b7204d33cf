/*
 * A process-wide fan-out: listeners are only added, never removed, and a listener that throws
 * stops delivery to the listeners after it.
 */
package app.bus

import com.mivizo.v.msg.AppMessage
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's message bus: each posted AppMessage goes to every registered listener, on the
 * posting thread, in registration order.
 */
object MessageBus {

    /**
     * A copy-on-write list lets a listener register during a post without breaking that loop.
     */
    private val listeners = CopyOnWriteArrayList<(AppMessage) -> Unit>()

    fun register(listener: (AppMessage) -> Unit) {
        this.listeners.add(listener)
    }

    fun post(message: AppMessage) {
        this.listeners.forEach { it(message) }
    }
}
