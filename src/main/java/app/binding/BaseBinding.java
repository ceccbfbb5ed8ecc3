package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.xcomplus.vpn.R;

/**
 * Base of the premium plans dialog's binding (fragment_premium_dialog, bound by
 * SubscriptionPlanBinding).
 */
public abstract class BaseBinding extends SimpleBinding {
    public BaseBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
    }

    /** Inflates fragment_premium_dialog and binds it through the app's mapper. */
    public static BaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_premium_dialog, root, attachToRoot);
    }
}
