// Stand-in for Compose's snapshot functions (androidx.compose.runtime.snapshots.SnapshotKt): the
// current thread's snapshot and the readable record of a chain. No snapshot is ever taken here, so
// every record is readable and the one with the highest snapshot id is current.
package androidx.compose.runtime.snapshots;

public final class SnapshotKt {
    /** The current thread's snapshot. */
    public static final ThreadSnapshot threadSnapshot = new ThreadSnapshot();

    /** The current record of the chain that starts at record. */
    @SuppressWarnings("unchecked")
    public static <T extends StateRecord> T current(T record) {
        StateRecord current = record;
        for (StateRecord r = record; r != null; r = r.next) {
            if (r.snapshotId > current.snapshotId) {
                current = r;
            }
        }
        return (T) current;
    }

    /** The record of state's chain, starting at record, that a read sees. */
    public static <T extends StateRecord> T readable(T record, StateObjectImpl state) {
        // Ignores state: unlike Compose, it reports no read and does not fail for want of a valid
        // record.
        return current(record);
    }

    public static final class ThreadSnapshot {
        /** The snapshot taken on this thread: none. */
        public Object get() {
            return null;
        }
    }
}
