/*
 * Keeps the AdSlot list for one AdPosition and decides, for each timing string, whether an ad may
 * be shown or requested. show walks the slots in order. The first slot with a ready wrapper ends
 * the walk with a REQUEST_SUCCESS event on MessageBus; otherwise isBlocked runs and, if nothing
 * blocks, that slot is asked to load. isBlocked tries its gates in a fixed order (network,
 * per-timing flag, empty ids, impression cap, click cap), and a hit goes through reportFailure,
 * which posts REQUEST_FAILED. requestAd shows a random ready slot, or posts NO_CACHED and reports
 * the first slot's checkShowable code.
 */
package ads

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.mivizo.v.ads.content.AdPosition
import com.mivizo.v.msg.AdPodEvent
import app.bus.MessageBus
import ads.core.AdManager
import net.Net
import net.CloakState

class AdProvider(val position: AdPosition) {
    /**
     * Filled once in init and never changed here, so findWrapper and requestAd always see the same
     * slots in position.ids order.
     */
    val slots = mutableListOf<AdSlot>()

    init {
        // Slot index follows the order of position.ids, and a null from asString throws at the !!
        // below.
        position.ids.toList().map { it.asString }.forEachIndexed { index, id ->
            slots.add(AdSlot(position, id!!, index))
        }
        AdLogger.INSTANCE.log("AdProvider created ${position.name} ,executor size is ${slots.size}")

    }

    /**
     * When nothing is cached and nothing blocks, every slot gets loadForTiming in order. A block
     * stops the walk, so the slots after it are not loaded for this call.
     */
    fun show(adTiming: String) {
        for (slot in slots) {
            val wrapper = slot.readyWrapper
            AdLogger.INSTANCE.log("check ${slot.index} ${slot.name}")
            if (wrapper != null) {
                //如果有可用的广告就展示广告
                AdLogger.INSTANCE.log("${position.name} [${slot.index}], $adTiming , has cached")
                MessageBus.post(
                    AdPodEvent(
                        position.name,
                        AdState.REQUEST_SUCCESS.toString(),
                        adTiming
                    )
                )
                // Slots after the first cached one are not checked, and none of them load.
                break
            } else {
                if (isBlocked(adTiming))
                    break
                else {
                    slot.loadForTiming(adTiming)
                }
            }
            //如果没有可用的广告就请求广告
        }
    }

    /**
     * Only the first matching branch runs, so with no network and the impression cap reached, only
     * NO_NET is reported. An empty adTiming skips the flag check altogether.
     */
    fun isBlocked(adTiming: String): Boolean {
        val reason = when {
            !isNetworkAvailable() -> {
                Net.reportAsync(
                    "yabc_def", hashMapOf(
                        "guan_k" to (position.ids.firstOrNull()?.asString ?: ""),
                        "hetws" to position.name,
                        "ttywe" to 0,
                        "onowe" to "no network",
                    )
                )
                Net.reportAsync(
                    "ilm_nop", mapOf(
                        "guan_k" to (position.ids.toList().randomOrNull() ?: ""),
                        "hetws" to position.name,
                        "onowe" to "no net work",
                        "fftewy" to 0
                    )
                )
                FailureReason.NO_NET
            }

            // a missing or unreadable flag for this timing also blocks the request
            adTiming.isNotEmpty() && try {
                // A flag of "2" always blocks, and "1" blocks only while CloakState.isCloaked() is
                // true; any other value lets the later checks run.
                val flag = position.flag.get(adTiming).asString
                flag == "2" || (CloakState.isCloaked() && flag == "1")
            } catch (ex: Exception) {
                // This return leaves isBlocked at once with reportFailure's true, so the Net
                // report in this branch's body is not sent.
                return reportFailure(FailureReason.CONFIG, false, adTiming)
            } -> {
                Net.reportAsync(
                    "ilm_nop", mapOf(
                        "guan_k" to (position.ids.toList().randomOrNull() ?: ""),
                        "hetws" to position.name,
                        "onowe" to "no net work",
                        "fftewy" to 2
                    )
                )
                FailureReason.CONFIG
            }

            // This check runs only after the network and flag branches, which report "" for the id
            // of an empty list.
            position.ids.isEmpty() -> FailureReason.ID_EMPTY
            // -1 turns the cap off. With maxImpressions 3 and a stored count of 3, 3 >= 3 holds
            // and the request is blocked.
            position.maxImpressions != -1 && AdFrequencyCounter.INSTANCE.getShowCount(position.name) >= position.maxImpressions -> {
                // position.ids cannot be empty here, because the ID_EMPTY branch is checked first,
                // so random() always has an element.
                Net.reportAsync(
                    "ilm_nop", mapOf(
                        "guan_k" to position.ids.toList().random(),
                        "hetws" to position.name,
                        "onowe" to "ad impression is over",
                        "fftewy" to 1
                    )
                )
                FailureReason.SHOW_OVER
            }

            // Same rule as the impression cap, applied to clicks; -1 turns it off.
            position.maxClicks != -1 && AdFrequencyCounter.INSTANCE.getClickCount(position.name) >= position.maxClicks -> {
                Net.reportAsync(
                    "ilm_nop", mapOf(
                        "guan_k" to position.ids.toList().random(),
                        "hetws" to position.name,
                        "onowe" to "ad click is over",
                        "fftewy" to 1
                    )
                )
                FailureReason.CLOCK_OVER
            }

            else -> null
        }
        // reportFailure always returns true, so the result is true exactly when a reason was
        // chosen. The failure event is posted with sendEvent false.
        return reason?.let { reportFailure(it, false, adTiming) } ?: false
    }

    /**
     * Searches the slots in order and returns the first wrapper found; returns null if no slot has
     * the id.
     */
    fun findWrapper(id: String): AdWrapper? {
        return slots.firstNotNullOfOrNull { it.findWrapperById(id) }
    }

    fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            AdManager.activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network counts as offline, as does one that is not connected.
        val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        return networkInfo?.isConnected ?: false
    }

    /**
     * Always returns true, so callers can return its result directly as "blocked". The event
     * carries an empty wrapper id.
     */
    fun reportFailure(reason: FailureReason, sendEvent: Boolean, adTiming: String): Boolean {
        AdLogger.INSTANCE.log("${position.name} , $adTiming, is not allowed,cause :${reason.description}")
        MessageBus.post(
            AdPodEvent(
                position.name,
                AdState.REQUEST_FAILED.toString(),
                adTiming,
                "",
                sendEvent
            )
        )
        return true
    }


    fun requestAd(adTiming: String) {
        val readySlots = slots.filter { it.hasReadyAd() }
        if (readySlots.isNotEmpty()) {
            // Unlike show, which takes the first cached slot, this picks one of the ready slots at
            // random.
            readySlots.random().show(adTiming)
        } else {
            MessageBus.post(
                AdPodEvent(
                    position.name,
                    AdState.NO_CACHED.toString(),
                    adTiming
                )
            )
            // With no slots this falls back to 0.
            val showableCode = slots.firstOrNull()?.checkShowable(adTiming) ?: 0
            Net.reportAsync(
                "ilm_nop", mapOf(
                    "guan_k" to (position.ids.toList().randomOrNull() ?: ""),
                    "hetws" to position.name,
                    "ttywe" to 100,
                    "onowe" to "",
                    "fftewy" to showableCode
                )
            )
        }
    }
}
