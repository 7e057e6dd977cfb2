/*
 * Holds a long as snapshot state through a LongStateRecord chain that starts at current.
 * getFirstStateRecord exposes that head, and toString reports the value SnapshotKt.current
 * selects, followed by the hash code.
 */
package runtime;

import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.runtime.snapshots.StateObjectImpl;
import androidx.compose.runtime.snapshots.StateRecord;

public class MutableLongState extends StateObjectImpl {
    public LongStateRecord current;

    @Override
    public final StateRecord getFirstStateRecord() {
        return this.current;
    }

    @Override
    public final String toString() {
        return "MutableLongState(value=" + SnapshotKt.current(this.current).value + ")@" + hashCode();
    }

    public static final class LongStateRecord extends StateRecord {
        public final long value;

        public LongStateRecord(long value) {
            this.value = value;
        }
    }
}
