/*
 * A Continuation that reports the given context and forwards every result, success or failure,
 * unchanged to completion.
 */
package flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** Runs a block under [context] and hands its result on to [completion]. */
class StackFrameContinuation<T>(private val completion: Continuation<T>, override val context: CoroutineContext) :
    Continuation<T> {

    override fun resumeWith(result: Result<T>) = completion.resumeWith(result)
}
