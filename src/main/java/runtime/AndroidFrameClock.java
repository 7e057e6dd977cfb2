package runtime;

import j7.p_2;

/**
 * Frame clock with no state of its own. All four overrides forward to the shared defaults in
 * a7.f_2.a_2.a_3, passing this as the element.
 */
public final class AndroidFrameClock implements FrameClock {
    public static final AndroidFrameClock INSTANCE = new AndroidFrameClock();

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
}
