package runtime;

public class MutableState<T> extends A0.d_2 {
    /**
     * Head of the record chain. It is set once and never replaced.
     */
    public final StateRecord<T> firstStateRecord;
    public final SnapshotMutationPolicy<T> policy;

    public MutableState(T value, SnapshotMutationPolicy<T> policy) {
        this.policy = policy;
        StateRecord<T> record = new StateRecord<>(value);
        // When x.f_2.a.a() is non-null, a second record with the same value and a set to 1 is
        // chained after the first. Otherwise the chain holds one record.
        if ((x.f_2.a.a() != null ? 1 : 0) != 0) {
            x.g_2 next = new StateRecord<>(value);
            next.a = 1;
            record.b = next;
        }
        this.firstStateRecord = record;
    }

    @Override
    public final x.g_2 Y() {
        return this.firstStateRecord;
    }

    @Override
    public final String toString() {
        return "MutableState(value=" + x.f_2.a(this.firstStateRecord).value + ")@" + hashCode();
    }

    public final T getValue() {
        return x.f_2.e(this.firstStateRecord, this).value;
    }

    public static final class StateRecord<T> extends x.g_2 {
        public final T value;

        public StateRecord(T value) {
            this.value = value;
        }
    }
}
