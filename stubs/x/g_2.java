// Stand-in for Compose's snapshot state record (androidx.compose.runtime.snapshots.StateRecord):
// only the snapshot id and the link to the next record, which the runtime package reads and sets.
package x;

public class g_2 {
    /** Id of the snapshot that wrote this record. */
    public int a;
    /** Next record of the chain, or null. */
    public g_2 b;
}
