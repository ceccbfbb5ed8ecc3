/*
 * A mutable holder with one public cipher parameters field, initially null.
 */
package app.crypto.vko;

import cryptoparams.CipherParams;

public final class ParamsHolder {
    public CipherParams params;

    public ParamsHolder() {
        super();
    }
}
