/*
 * Snapshot state object for a double. The current field heads its chain of DoubleStateRecord
 * entries, which the snapshot system reaches through getFirstStateRecord. toString prints the
 * value that SnapshotKt.current picks from that chain, then the hash code.
 */
package runtime;

import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.runtime.snapshots.StateObjectImpl;
import androidx.compose.runtime.snapshots.StateRecord;

public class MutableDoubleState extends StateObjectImpl {
    public DoubleStateRecord current;

    @Override
    public final StateRecord getFirstStateRecord() {
        return this.current;
    }

    @Override
    public final String toString() {
        return "MutableDoubleState(value=" + SnapshotKt.current(this.current).value + ")@" + hashCode();
    }

    public static final class DoubleStateRecord extends StateRecord {
        public final double value;

        public DoubleStateRecord(double value) {
            this.value = value;
        }
    }
}
