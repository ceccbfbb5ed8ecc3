// Stand-in for Bouncy Castle's DSAExt: the signer here verifies with (r, s, message).
package org.bouncycastle.crypto;

import java.math.BigInteger;

public interface DSAExt {
    void init(boolean forSigning, CipherParameters parameters);

    BigInteger getOrder();

    BigInteger[] generateSignature(byte[] message);

    boolean verifySignature(BigInteger r, BigInteger s, byte[] message);
}
