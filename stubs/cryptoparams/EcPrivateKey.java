// Stand-in for a crypto library's elliptic curve private key.
package cryptoparams;

import java.math.BigInteger;

public final class EcPrivateKey extends AsymmetricKey {
    public final BigInteger privateValue;
    public final EcDomain parameters;

    public EcPrivateKey(BigInteger privateValue, EcDomain parameters) {
        this.privateValue = privateValue;
        this.parameters = parameters;
    }
}
