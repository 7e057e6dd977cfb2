/*
 * Stateless singleton policy whose only behavior here is a toString that returns its name.
 */
package runtime;

public final class NeverEqualPolicy implements SnapshotMutationPolicy<Object> {
    public static final NeverEqualPolicy INSTANCE = new NeverEqualPolicy();

    @Override
    public final String toString() {
        return "NeverEqualPolicy";
    }
}
