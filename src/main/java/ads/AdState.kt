/*
 * Tests expect REQUESTING, then REQUEST_SUCCESS or REQUEST_FAILED, then IMPRESSION, then CLICKED
 * or DISMISS.
 */
package ads

/** The lifecycle of one ad load; toString() is the lifecycle name posted in AdPodEvent. */
enum class AdState {
    REQUESTING,
    REQUEST_SUCCESS,
    REQUEST_FAILED,
    IMPRESSION,
    CLICKED,
    DISMISS,
    DESTROY,
    NO_CACHED
}
