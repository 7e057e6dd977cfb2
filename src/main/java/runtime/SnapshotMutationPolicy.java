package runtime;

/**
 * Empty marker interface; MutableState keeps an instance of it in its policy field.
 */
public interface SnapshotMutationPolicy<T> {
}
