/*
 * Throws ClassCastException unless isInstance accepts obj, so null and wrong types fail here.
 */
package cast

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.cast(obj: Any?): T {
    if (!isInstance(obj)) throw ClassCastException("Value cannot be cast to $qualifiedName")
    return obj as T
}
