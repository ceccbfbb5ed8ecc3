/*
 * Delivers a synchronous activity result through the ActivityResultRegistry. It maps request code
 * d to a key, then either hands the value to the registered callback or stores it as a pending
 * result under that key.
 */
package androidx.activity;

import androidx.activity.result.ActivityResultRegistry;

import contract.ResultContract;

public final class e implements Runnable {
    public final ComponentActivity$b f;
    public final int d;
    public final ResultContract.SyncResult e;

    public e(ComponentActivity$b componentActivity$b, int n, ResultContract.SyncResult result) {
        this.f = componentActivity$b;
        this.d = n;
        this.e = result;
    }

    @Override
    public void run() {
        final Object value = this.e.value;
        final ActivityResultRegistry registry = this.f;
        final String s = (String)registry.b.get(this.d);
        // Request codes with no registered key are ignored.
        if (s == null) {
            return;
        }
        final ActivityResultRegistry.a_2 callbackEntry = (ActivityResultRegistry.a_2)registry.f.get(s);
        if (callbackEntry != null) {
            final androidx.activity.result.b_2 callback = callbackEntry.a;
            if (callback != null) {
                // The callback fires only if the key was present in set e, and remove also clears
                // it, so each result is delivered at most once. If the key was absent, the value
                // is dropped.
                if (registry.e.remove(s)) {
                    callback.b(value);
                }
                return;
            }
        }
        // When there is no entry or no callback, the key is removed from h and the value is stored
        // in g under the key.
        registry.h.remove(s);
        registry.g.put(s, value);
    }
}
