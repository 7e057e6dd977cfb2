package runtime;

public interface FrameClock extends a7.f_2.a_2 {
    @Override
    default a7.f_2.b_2<?> getKey() {
        // Every implementation that keeps this default reports the same key, so a lookup by key
        // cannot tell clocks apart.
        return FrameClockKey.INSTANCE;
    }

    final class FrameClockKey implements a7.f_2.b_2<FrameClock> {
        public static final FrameClockKey INSTANCE = new FrameClockKey();
    }
}
