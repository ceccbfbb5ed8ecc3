// Stand-in for a crypto library's signature key: the domain it belongs to.
package keyparams;

import cryptoparams.AsymmetricKey;

public abstract class SignatureKeyParameters extends AsymmetricKey {
    public final SignatureDomainParameters parameters;

    protected SignatureKeyParameters(SignatureDomainParameters parameters) {
        this.parameters = parameters;
    }
}
