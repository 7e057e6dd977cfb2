// Stand-in for Compose's snapshot functions (androidx.compose.runtime.snapshots.SnapshotKt): the
// current thread's snapshot and the readable record of a chain. No snapshot is ever taken here, so
// every record is readable and the one with the highest snapshot id is current.
package x;

public final class f_2 {
    /** The current thread's snapshot. */
    public static final ThreadSnapshot a = new ThreadSnapshot();

    /** The current record of the chain that starts at record. */
    @SuppressWarnings("unchecked")
    public static <T extends g_2> T a(T record) {
        g_2 current = record;
        for (g_2 r = record; r != null; r = r.b) {
            if (r.a > current.a) {
                current = r;
            }
        }
        return (T) current;
    }

    /** The record of state's chain, starting at record, that a read sees. */
    public static <T extends g_2> T e(T record, A0.d_2 state) {
        return a(record);
    }

    public static final class ThreadSnapshot {
        /** The snapshot taken on this thread: none. */
        public Object a() {
            return null;
        }
    }
}
