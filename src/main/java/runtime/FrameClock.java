/*
 * Coroutine context element whose default getKey returns the shared FrameClockKey.INSTANCE, so
 * clocks that keep it replace one another in a context.
 */
package runtime;

import kotlin.coroutines.CoroutineContext;

public interface FrameClock extends CoroutineContext.Element {
    @Override
    default CoroutineContext.Key<?> getKey() {
        return FrameClockKey.INSTANCE;
    }

    final class FrameClockKey implements CoroutineContext.Key<FrameClock> {
        public static final FrameClockKey INSTANCE = new FrameClockKey();
    }
}
