// Stand-in for a crypto library's signature public key y = a^x mod p.
package keyparams;

import java.math.BigInteger;

public final class SignaturePublicKey extends SignatureKeyParameters {
    public final BigInteger y;

    public SignaturePublicKey(BigInteger y, SignatureDomainParameters parameters) {
        super(parameters);
        this.y = y;
    }
}
