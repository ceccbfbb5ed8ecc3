// Stand-in for a crypto library's unified-model private keys: one static and one ephemeral key.
package cryptoparams;

public final class UnifiedPrivateKeys implements CipherParams {
    public final EcPrivateKey staticKey;
    public final EcPrivateKey ephemeralKey;

    public UnifiedPrivateKeys(EcPrivateKey staticKey, EcPrivateKey ephemeralKey) {
        this.staticKey = staticKey;
        this.ephemeralKey = ephemeralKey;
    }
}
