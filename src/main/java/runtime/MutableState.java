package runtime;

import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.runtime.snapshots.StateObjectImpl;

public class MutableState<T> extends StateObjectImpl {
    /**
     * Head of the record chain. It is set once and never replaced.
     */
    public final StateRecord<T> firstStateRecord;
    public final SnapshotMutationPolicy<T> policy;

    public MutableState(T value, SnapshotMutationPolicy<T> policy) {
        this.policy = policy;
        StateRecord<T> record = new StateRecord<>(value);
        // When this thread is in a snapshot, a second record with the same value and snapshot id 1
        // is chained after the first. Otherwise the chain holds one record.
        if (SnapshotKt.threadSnapshot.get() != null) {
            androidx.compose.runtime.snapshots.StateRecord next = new StateRecord<>(value);
            next.snapshotId = 1;
            record.next = next;
        }
        this.firstStateRecord = record;
    }

    @Override
    public final androidx.compose.runtime.snapshots.StateRecord getFirstStateRecord() {
        return this.firstStateRecord;
    }

    @Override
    public final String toString() {
        return "MutableState(value=" + SnapshotKt.current(this.firstStateRecord).value + ")@" + hashCode();
    }

    public final T getValue() {
        return SnapshotKt.readable(this.firstStateRecord, this).value;
    }

    public static final class StateRecord<T> extends androidx.compose.runtime.snapshots.StateRecord {
        public final T value;

        public StateRecord(T value) {
            this.value = value;
        }
    }
}
