package app.providers;

import javax.inject.Provider;

/**
 * A {@link Provider} that delegates to another {@link Provider}. If that provider is not set
 * when this factory is called, it will throw {@link IllegalStateException}.
 */
public final class DelegateFactory<T> implements Provider {
    /**
     * Stays null until assigned; every get before then throws IllegalStateException.
     */
    public Provider<T> delegate;

    public T get() {
        Provider<T> provider = delegate;
        if (provider == null) {
            throw new IllegalStateException();
        }
        return provider.get();
    }
}
