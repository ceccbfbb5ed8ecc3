// Stand-in for a crypto library's signature private key x.
package keyparams;

import java.math.BigInteger;

public final class SignaturePrivateKey extends SignatureKeyParameters {
    public final BigInteger x;

    public SignaturePrivateKey(BigInteger x, SignatureDomainParameters parameters) {
        super(parameters);
        this.x = x;
    }
}
