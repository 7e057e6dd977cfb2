/*
 * Factory for LoaderManagerImpl, plus the callback interface its loaders report to. create casts
 * the owner to ViewModelStoreOwner, so a LifecycleOwner that is not also one causes a
 * ClassCastException.
 */
package loaders;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.loader.content.Loader;

public abstract class LoaderManagers {
    public static LoaderManagerImpl create(LifecycleOwner owner) {
        return new LoaderManagerImpl(owner, ((ViewModelStoreOwner) owner).getViewModelStore());
    }

    public interface LoaderCallbacks<D> {
        Loader<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader<D> loader, D data);

        void onLoaderReset(Loader<D> loader);
    }
}
