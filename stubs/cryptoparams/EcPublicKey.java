// Stand-in for a crypto library's elliptic curve public key.
package cryptoparams;

import ec.EcPoint;

public final class EcPublicKey extends AsymmetricKey {
    public final EcPoint point;
    public final EcDomain parameters;

    public EcPublicKey(EcPoint point, EcDomain parameters) {
        this.point = point;
        this.parameters = parameters;
    }
}
