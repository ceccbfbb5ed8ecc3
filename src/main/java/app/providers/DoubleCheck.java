package app.providers;

import java.util.Objects;

import dagger.Lazy;
import javax.inject.Provider;

/**
 * A {@link Provider} and {@link Lazy} implementation that memoizes the result of a
 * {@link Provider} delegate. This guarantees that {@link #get} always returns the
 * same instance.
 */
public final class DoubleCheck<T> implements Provider<T>, Lazy<T> {
    public static final Object UNINITIALIZED = new Object();
    /**
     * A sentinel, not null, so a delegate that returns null still counts as computed and is
     * cached.
     */
    public volatile Object instance = UNINITIALIZED;
    public volatile Provider<T> delegate;

    public DoubleCheck(Provider<T> delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns a {@link Lazy} that caches the value from the given delegate provider.
     */
    public static <P extends Provider<T>, T> Lazy<T> lazy(P p) {
        // Already-lazy providers are returned as they are instead of gaining a second cache.
        if (p instanceof Lazy) {
            return (Lazy<T>) p;
        }
        return new DoubleCheck((Provider) Objects.requireNonNull(p));
    }

    /**
     * Returns a {@link Provider} that caches the value from the given delegate provider.
     */
    public static <P extends Provider<T>, T> Provider<T> provider(P p) {
        Objects.requireNonNull(p);
        // A DoubleCheck already memoizes, so it is returned unchanged rather than wrapped again.
        if (p instanceof DoubleCheck) {
            return p;
        }
        return new DoubleCheck(p);
    }

    @Override
    public T get() {
        Object result = this.instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = this.instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    // Re-read after delegate.get: a recursive get on this thread (the lock is
                    // reentrant) may have stored a value already; a different one throws.
                    Object currentInstance = this.instance;

                    if (currentInstance != UNINITIALIZED && currentInstance != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentInstance + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    this.instance = result;
                    // Once instance is set the delegate is never called again, so dropping it lets
                    // it be collected.
                    delegate = null;
                }
            }
        }
        return (T) result;
    }
}
