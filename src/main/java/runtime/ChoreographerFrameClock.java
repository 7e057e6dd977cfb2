/*
 * A stateless FrameClock singleton. Loading the class runs a one-step suspend block through
 * runBlocking that returns Choreographer.getInstance(), so first use of the class waits for that
 * block, and any failure in it surfaces during class initialization. The CoroutineContext members
 * defer to the library defaults, and the key comes from FrameClock's getKey default.
 */
package runtime;

import android.view.Choreographer;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class ChoreographerFrameClock implements FrameClock {
    /**
     * Static initializers run in source order, so INSTANCE is already assigned when the block
     * below runs.
     */
    public static final ChoreographerFrameClock INSTANCE = new ChoreographerFrameClock();

    static {
        try {
            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            @DebugMetadata(c = "androidx.compose.runtime.DefaultChoreographerFrameClock$choreographer$1", f = "ActualAndroid.android.kt", l = {}, m = "invokeSuspend")
            final class FrameSource extends SuspendLambda implements Function2<Object, Object, Object> {
                public FrameSource() {
                    super(0);
                    throw null;
                }

                @Override
                public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                    // Builds a fresh instance bound to the given completion; the scope argument is
                    // not used because the block captures nothing.
                    return (Continuation<Unit>) (Continuation) new FrameSource(2, completion);
                }

                @Override
                public final Object invoke(Object scope, Object continuation) {
                    // This is the Function2 entry point: it creates an instance for the given
                    // continuation and runs its body at once with Unit as the result.
                    return ((FrameSource) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
                }

                @Override
                public final Object invokeSuspend(Object result) {
                    CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    // Rethrows if the block was resumed with a failure; otherwise the body
                    // completes on its first step without suspending.
                    ResultKt.throwOnFailure(result);
                    return Choreographer.getInstance();
                }

                public FrameSource(int label, Continuation completion) {
                    super(label, completion);
                }
            }
            // The block returns Choreographer.getInstance() from whichever thread runBlocking runs it
            // on. Choreographer instances are per thread and need a Looper, so that thread decides
            // which one is fetched.
            Choreographer choreographer = (Choreographer) BuildersKt.runBlocking(Dispatchers.getMain().getImmediate(), new FrameSource(2, null));
        } catch (Throwable t) {
            // The throwable leaves the static block, and the JVM wraps any non-Error in
            // ExceptionInInitializerError, so the class then fails to initialize.
            throw rethrow(t);
        }
    }

    /**
     * These four overrides forward to the shared defaults in CoroutineContext.Element.DefaultImpls,
     * passing this clock as the element.
     */
    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public final <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public final <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
    }

    /**
     * Throws any Throwable, checked or not, without a throws clause, because the cast to T is
     * erased. The RuntimeException return type only lets callers write "throw rethrow(t)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
