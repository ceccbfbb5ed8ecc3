package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binds layout-land/fragment_locations, which holds the same views as the default layout. */
public final class FragmentLocationsLandBinding extends FragmentLocationsBinding {
    public FragmentLocationsLandBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, ViewDataBinding.mapBindings(root, 9, viewIds));
    }
}
