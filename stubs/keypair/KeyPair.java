// Stand-in for a crypto library's key pair: the public and the private key of one generation.
package keypair;

import cryptoparams.AsymmetricKey;

public final class KeyPair {
    public final AsymmetricKey publicKey;
    public final AsymmetricKey privateKey;

    public KeyPair(AsymmetricKey publicKey, AsymmetricKey privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }
}
