/*
 * Snapshot state object for a float, with current heading its FloatStateRecord chain and handed
 * out by getFirstStateRecord. Each record keeps one final value, so a different value means a
 * different record. toString prints the selected value followed by the hash code.
 */
package runtime;

import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.runtime.snapshots.StateObjectImpl;
import androidx.compose.runtime.snapshots.StateRecord;

public class MutableFloatState extends StateObjectImpl {
    public FloatStateRecord current;

    @Override
    public final StateRecord getFirstStateRecord() {
        return this.current;
    }

    @Override
    public final String toString() {
        return "MutableFloatState(value=" + SnapshotKt.current(this.current).value + ")@" + hashCode();
    }

    /**
     * Reads through SnapshotKt.readable with this state passed along, while toString reads through
     * SnapshotKt.current.
     */
    public final float getValue() {
        return SnapshotKt.readable(this.current, this).value;
    }

    public static final class FloatStateRecord extends StateRecord {
        /**
         * Final, so a record never changes after construction.
         */
        public final float value;

        public FloatStateRecord(float value) {
            this.value = value;
        }
    }
}
