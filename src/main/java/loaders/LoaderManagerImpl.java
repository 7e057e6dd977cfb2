/*
 * Holds a lifecycle owner and a ViewModelStore in two final fields, set once by the constructor;
 * it adds no behaviour of its own.
 */
package loaders;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

/**
 * The loader manager of one owner: it holds the owner and the owner's ViewModelStore.
 */
public class LoaderManagerImpl {
    public final LifecycleOwner lifecycleOwner;
    public final ViewModelStore viewModelStore;

    public LoaderManagerImpl(LifecycleOwner lifecycleOwner, ViewModelStore viewModelStore) {
        this.lifecycleOwner = lifecycleOwner;
        this.viewModelStore = viewModelStore;
    }
}
