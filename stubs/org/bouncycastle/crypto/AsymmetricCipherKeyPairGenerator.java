// Stand-in for Bouncy Castle's AsymmetricCipherKeyPairGenerator: the generators here take their parameters as a field and return keypair.KeyPair.
package org.bouncycastle.crypto;

import keypair.KeyPair;

public interface AsymmetricCipherKeyPairGenerator {
    KeyPair generateKeyPair();
}
