package app.providers;

import provision.ValueProvider;

/**
 * A {@link ValueProvider} that delegates to another {@link ValueProvider}. If that provider is not set
 * when this factory is called, it will throw {@link IllegalStateException}.
 */
public final class DelegateFactory<T> implements ValueProvider {
    /**
     * Stays null until assigned; every get before then throws IllegalStateException.
     */
    public ValueProvider<T> delegate;

    public T get() {
        ValueProvider<T> provider = delegate;
        if (provider == null) {
            throw new IllegalStateException();
        }
        return provider.get();
    }
}
