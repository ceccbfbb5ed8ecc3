// Stand-in for a crypto library's unified-model public keys: one static and one ephemeral key.
package cryptoparams;

public final class UnifiedPublicKeys implements CipherParams {
    public final EcPublicKey staticKey;
    public final EcPublicKey ephemeralKey;

    public UnifiedPublicKeys(EcPublicKey staticKey, EcPublicKey ephemeralKey) {
        this.staticKey = staticKey;
        this.ephemeralKey = ephemeralKey;
    }
}
