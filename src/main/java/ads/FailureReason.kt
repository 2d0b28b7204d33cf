/*
 * Reports carry the description text and tests compare against it, so rewording one breaks those
 * checks.
 */
package ads

/** Why an ad timing was not allowed to request. */
enum class FailureReason(val description: String) {
    NO_NET("no network"),
    CONFIG("ad flag is close"),
    ID_EMPTY("ad id is empty"),
    SHOW_OVER("ad impression is over"),
    CLOCK_OVER("ad click is over")
}
