package runtime;

import java.lang.ref.WeakReference;

/**
 * A weak reference that always holds null, because its one protected constructor passes null.
 */
public final class WeakStateObject<T> extends WeakReference<T> {
    protected WeakStateObject() {
        super(null);
    }
}
