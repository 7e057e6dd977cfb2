// Stand-in for Compose's state object base (androidx.compose.runtime.snapshots.StateObjectImpl):
// a state object exposes the first record of its chain.
package A0;

public abstract class d_2 {
    /** The first record of this state's chain. */
    public abstract x.g_2 Y();
}
