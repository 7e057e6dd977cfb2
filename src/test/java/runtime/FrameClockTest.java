/*
 * Checks that both FrameClock singletons behave as single-element coroutine contexts under the
 * shared FrameClockKey: lookup, removal, folding and combining with other elements.
 */
package runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameClockTest {
    private static final FrameClock.FrameClockKey KEY = FrameClock.FrameClockKey.INSTANCE;

    @Test
    public void clocksAreContextElements() {
        // ChoreographerFrameClock loads here, on the main thread.
        for (FrameClock clock : new FrameClock[] {AndroidFrameClock.INSTANCE, ChoreographerFrameClock.INSTANCE}) {
            // An element is its own context, so get with its key returns itself and minusKey of
            // that key leaves the empty context.
            assertSame(clock, clock.get(KEY));
            assertSame(EmptyCoroutineContext.INSTANCE, clock.minusKey(KEY));
            // Fold calls the operation once per element, giving a one-item list here.
            List<CoroutineContext.Element> seen = clock.fold(new ArrayList<>(), (list, e) -> {
                list.add(e);
                return list;
            });
            assertEquals(List.of(clock), seen);
            CoroutineName name = new CoroutineName("ui");
            CoroutineContext both = clock.plus(name);
            assertSame(clock, both.get(KEY));
            assertSame(name, both.get(CoroutineName.Key));
        }
    }

    @Test
    public void clocksShareOneKey() {
        CoroutineContext context = AndroidFrameClock.INSTANCE.plus(new CoroutineName("ui"));
        // Adding an element whose key is already present replaces the old one, so the
        // Choreographer clock displaces the Android clock while the name stays.
        assertSame(ChoreographerFrameClock.INSTANCE, context.plus(ChoreographerFrameClock.INSTANCE).get(KEY));
    }
}
