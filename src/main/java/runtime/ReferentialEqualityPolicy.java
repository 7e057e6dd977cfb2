package runtime;

/**
 * Stateless singleton implementing the empty SnapshotMutationPolicy marker; its only behavior is a
 * toString that returns its name.
 */
public final class ReferentialEqualityPolicy implements SnapshotMutationPolicy<Object> {
    public static final ReferentialEqualityPolicy INSTANCE = new ReferentialEqualityPolicy();

    @Override
    public final String toString() {
        return "ReferentialEqualityPolicy";
    }
}
