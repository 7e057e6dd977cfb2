/*
 * Snapshot state object for an int: the current field heads its IntStateRecord chain and is
 * returned by getFirstStateRecord. Each record holds one final value, and toString prints the
 * value visible in the current snapshot, then the hash code.
 */
package runtime;

import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.runtime.snapshots.StateObjectImpl;
import androidx.compose.runtime.snapshots.StateRecord;

public class MutableIntState extends StateObjectImpl {
    public IntStateRecord current;

    @Override
    public final StateRecord getFirstStateRecord() {
        return this.current;
    }

    @Override
    public final String toString() {
        return "MutableIntState(value=" + SnapshotKt.current(this.current).value + ")@" + hashCode();
    }

    public static final class IntStateRecord extends StateRecord {
        public final int value;

        public IntStateRecord(int value) {
            this.value = value;
        }
    }
}
