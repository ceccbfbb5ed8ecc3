// Stand-in for a crypto library's Diffie-Hellman public key.
package params;

import java.math.BigInteger;

import cryptoparams.AsymmetricKey;

public final class DhPublicKey extends AsymmetricKey {
    public final BigInteger y;
    public final DhParams parameters;

    public DhPublicKey(BigInteger y, DhParams parameters) {
        this.y = y;
        this.parameters = parameters;
    }
}
