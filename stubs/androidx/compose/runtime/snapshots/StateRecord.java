// Stand-in for Compose's snapshot state record (androidx.compose.runtime.snapshots.StateRecord):
// only the snapshot id and the link to the next record, which the runtime package reads and sets.
package androidx.compose.runtime.snapshots;

/**
 * Unlike Compose's, concrete, lacking create and assign.
 */
public class StateRecord {
    /** Id of the snapshot that wrote this record. */
    public int snapshotId;
    /** Next record of the chain, or null. */
    public StateRecord next;
}
