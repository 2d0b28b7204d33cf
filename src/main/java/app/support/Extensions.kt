/*
 * Small helpers for measuring elapsed time and branching on empty strings.
 */
package app.support

/** Milliseconds from this start time until now. */
fun Long.elapsedMillis(): Long = System.currentTimeMillis() - this

/** Runs block when value is empty; returns value either way. */
inline fun ifEmpty(value: String, block: () -> Unit): String {
    // ifEmpty("") runs block and returns ""; ifEmpty("a") returns "a" without running block.
    if (value.isEmpty()) block()
    return value
}

/** Runs block with value when value is not empty. */
inline fun ifNotEmpty(value: String, block: (String) -> Unit) {
    if (value.isNotEmpty()) block(value)
}
