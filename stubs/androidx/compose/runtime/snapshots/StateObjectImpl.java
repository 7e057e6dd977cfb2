// Stand-in for Compose's state object base (androidx.compose.runtime.snapshots.StateObjectImpl):
// a state object exposes the first record of its chain.
package androidx.compose.runtime.snapshots;

public abstract class StateObjectImpl {
    /** The first record of this state's chain. */
    public abstract StateRecord getFirstStateRecord();
}
