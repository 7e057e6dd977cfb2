package runtime;

import W6.A_2;

import android.view.Choreographer;

import j7.p_2;

import u7.E_2;
import u7.T_2;

import z7.q_2;

/**
 * Frame clock whose Choreographer is fetched once, while the class is initialized. INSTANCE is the
 * only instance created here.
 */
public final class ChoreographerFrameClock implements FrameClock {
    public static final ChoreographerFrameClock INSTANCE = new ChoreographerFrameClock();

    static {
        try {
            B7.c_2 dispatcher = T_2.a;
            @c7.e_2(c = "androidx.compose.runtime.DefaultChoreographerFrameClock$choreographer$1", f = "ActualAndroid.android.kt", l = {}, m = "invokeSuspend")
            final class FrameSource extends c7.i_2 implements p_2 {
                public FrameSource() {
                    super(0);
                    throw null;
                }

                @Override
                public final a7.d_2<A_2> create(Object value, a7.d_2<?> completion) {
                    return (a7.d_2<A_2>) (a7.d_2) new FrameSource(2, completion);
                }

                @Override
                public final Object invoke(Object scope, Object continuation) {
                    return ((FrameSource) (Object) create((E_2) scope, (a7.d_2) continuation)).invokeSuspend(A_2.a);
                }

                @Override
                public final Object invokeSuspend(Object result) {
                    b7.a_2 coroutineSuspended = b7.a_2.COROUTINE_SUSPENDED;
                    W6.m_2.b(result);
                    return Choreographer.getInstance();
                }

                public FrameSource(int label, a7.d_2 completion) {
                    super(label, completion);
                }
            }
            // The block returns Choreographer.getInstance() from whichever thread u7.f_2.c runs it
            // on. Choreographer instances are per thread and need a Looper, so that thread decides
            // which one is fetched.
            Choreographer choreographer = (Choreographer) u7.f_2.c(q_2.a.F0(), new FrameSource(2, null));
        } catch (Throwable t) {
            // Checked or unchecked, the failure leaves the static initializer as is, so loading
            // the class fails.
            throw rethrow(t);
        }
    }

    /**
     * These four overrides forward to the shared defaults in a7.f_2.a_2.a_3, passing this clock as
     * the element.
     */
    @Override
    public final a7.f_2 A(a7.f_2 context) {
        return a7.f_2.a_2.a_3.d(this, context);
    }

    @Override
    public final a7.f_2 D(a7.f_2.b_2<?> key) {
        return a7.f_2.a_2.a_3.c(this, key);
    }

    @Override
    public final <E extends a7.f_2.a_2> E S(a7.f_2.b_2<E> key) {
        return a7.f_2.a_2.a_3.b(this, key);
    }

    @Override
    public final <R> R o0(R initial, p_2<? super R, ? super a7.f_2.a_2, ? extends R> operation) {
        return a7.f_2.a_2.a_3.a(this, initial, operation);
    }

    /**
     * Throws any Throwable without declaring it, because T is inferred as RuntimeException. The
     * return type only lets the caller write "throw rethrow(t)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
