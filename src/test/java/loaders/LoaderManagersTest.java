/*
 * Checks that LoaderManagers.create binds a set-up MainActivity as both the lifecycle owner and
 * the view-model store of the LoaderManagerImpl it returns.
 */
package loaders;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import calculator.all.in.one.calculator.free.simplecalculator.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoaderManagersTest {

    @Test
    public void createBindsTheOwnerAndItsStore() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoaderManagerImpl manager = LoaderManagers.create(activity);
        assertSame(activity, manager.lifecycleOwner);
        assertSame(activity.getViewModelStore(), manager.viewModelStore);

        // The lambda owner only supplies a lifecycle and has no view-model store, so create fails
        // with ClassCastException.
        assertThrows(ClassCastException.class, () -> LoaderManagers.create(() -> activity.getLifecycle()));
    }
}
