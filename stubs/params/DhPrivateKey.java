// Stand-in for a crypto library's Diffie-Hellman private key.
package params;

import java.math.BigInteger;

import cryptoparams.AsymmetricKey;

public final class DhPrivateKey extends AsymmetricKey {
    public final BigInteger x;
    public final DhParams parameters;

    public DhPrivateKey(BigInteger x, DhParams parameters) {
        this.x = x;
        this.parameters = parameters;
    }
}
