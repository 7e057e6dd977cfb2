package runtime;

/**
 * Singleton policy object with no comparison logic of its own; it holds no state, and toString
 * returns its name.
 */
public final class StructuralEqualityPolicy implements SnapshotMutationPolicy<Object> {
    public static final StructuralEqualityPolicy INSTANCE = new StructuralEqualityPolicy();

    @Override
    public final String toString() {
        return "StructuralEqualityPolicy";
    }
}
