package app.providers;

import dagger.Lazy;
import javax.inject.Provider;

/**
 * A {@link Provider} to be used when the instance being provided is already
 * constructed. Calls to {@link #get} will always return the exact instance provided
 * to the factory.
 */
public final class InstanceFactory<T> implements Provider, Lazy<T> {
    /**
     * Holds null; create rejects null, so this constant covers the null case.
     */
    public static final InstanceFactory<Object> NULL_INSTANCE = new InstanceFactory<>(null);
    public final T instance;

    public InstanceFactory(T instance) {
        this.instance = instance;
    }

    /**
     * Null throws NullPointerException here, though the constructor itself accepts null.
     */
    public static InstanceFactory create(Object obj) {
        if (obj == null) {
            throw new NullPointerException("instance cannot be null");
        } else {
            return new InstanceFactory<>(obj);
        }
    }

    public T get() {
        return instance;
    }
}
