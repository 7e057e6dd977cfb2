/*
 * Applies, and later undoes, coroutine thread-context elements around code running on the current
 * thread. updateThreadContext returns a list of element and previous-state pairs. That list must
 * be handed to restoreThreadContext, on the same thread, so that each element can put its earlier
 * state back.
 */
package threadcontext

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

object ThreadContextUtil {

    /**
     * Sets the thread state of [countOrElement] when it is a ThreadContextElement, else of every
     * ThreadContextElement in [context], and returns the old states for [restoreThreadContext].
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {
        // An element passed directly is used alone; any other value, including null or a count,
        // makes the code gather every ThreadContextElement in the context, in fold order.
        val elements = (countOrElement as? ThreadContextElement<Any?>)?.let { listOf(it) }
            ?: context.fold(emptyList<ThreadContextElement<Any?>>()) { list, element ->
                if (element is ThreadContextElement<*>) list + (element as ThreadContextElement<Any?>) else list
            }
        return elements.map { it to it.updateThreadContext(context) }
    }

    /** Puts back, last set first, the states [updateThreadContext] returned as [oldState]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
        // Reversing the list undoes the updates in the opposite order, so the element set first is
        // restored last, to the state it had before any of them.
        for ((element, state) in (oldState as List<Pair<ThreadContextElement<Any?>, Any?>>).asReversed()) {
            element.restoreThreadContext(context, state)
        }
    }
}
