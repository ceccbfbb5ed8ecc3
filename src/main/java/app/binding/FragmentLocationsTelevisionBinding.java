package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binds layout-land-television/fragment_locations, which holds the same views as the default layout. */
public final class FragmentLocationsTelevisionBinding extends FragmentLocationsBinding {
    public FragmentLocationsTelevisionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, ViewDataBinding.mapBindings(root, 9, viewIds));
    }
}
