package retained;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** The fragment component: the fragments' view model factory and their six inject calls. */
public interface RetainedComponent extends FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint {
    void b();

    void c();

    void d();

    void e();

    void f();

    void g();
}
