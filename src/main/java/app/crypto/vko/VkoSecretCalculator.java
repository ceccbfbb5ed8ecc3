/*
 * Builds a combined secret from two key agreements, each run by its own BasicAgreement. The static
 * private key is paired with the peer's static public key, and the ephemeral private key with the
 * peer's ephemeral public key. The key field must be set before calling.
 */
package app.crypto.vko;

import java.math.BigInteger;

import org.bouncycastle.crypto.CipherParameters;

import cryptoparams.UnifiedPrivateKeys;
import cryptoparams.UnifiedPublicKeys;

public final class VkoSecretCalculator {
    public UnifiedPrivateKeys key;

    public VkoSecretCalculator() {
        super();
    }

    public final byte[] calculateSecret(CipherParameters pubKey) {
        final UnifiedPublicKeys gostPubKey = (UnifiedPublicKeys) pubKey;

        final BasicAgreement calculator = new BasicAgreement();
        final BasicAgreement calculator2 = new BasicAgreement();

        calculator.privateKey = key.staticKey;
        final BigInteger u1 = calculator.calculate(gostPubKey.staticKey);

        calculator2.privateKey = key.ephemeralKey;
        final BigInteger u2 = calculator2.calculate(gostPubKey.ephemeralKey);

        // Field size is rounded up to whole bytes, so 256 bits gives 32 and the buffer is 64
        // bytes, with the ephemeral result first and the static result second.
        final int m = (key.staticKey.parameters.curve.fieldSize() + 7) / 8;
        final byte[] buffer = new byte[m * 2];
        util.BigIntBytes.writeUnsigned(buffer, 0, m, u2);
        util.BigIntBytes.writeUnsigned(buffer, m, m, u1);

        return buffer;
    }

}
