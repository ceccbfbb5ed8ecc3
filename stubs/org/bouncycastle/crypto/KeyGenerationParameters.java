// Stand-in for Bouncy Castle's KeyGenerationParameters: the key generators read random and strength as fields.
package org.bouncycastle.crypto;

import java.security.SecureRandom;

public class KeyGenerationParameters {
    public final SecureRandom random;
    public final int strength;

    public KeyGenerationParameters(SecureRandom random, int strength) {
        this.random = random;
        this.strength = strength;
    }

    // read by the served CipherKeyGenerator.init
    public SecureRandom getRandom() {
        return random;
    }

    public int getStrength() {
        return strength;
    }
}
