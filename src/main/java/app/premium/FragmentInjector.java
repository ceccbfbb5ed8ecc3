package app.premium;

/** Implemented by the fragment component that BaseFragment gets; injects the premium fragment once. */
public interface FragmentInjector {
    void inject();
}
