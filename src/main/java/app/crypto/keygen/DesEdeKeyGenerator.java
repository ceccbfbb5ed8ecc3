package app.crypto.keygen;

import org.bouncycastle.crypto.KeyGenerationParameters;

import params.DesKeyCheck;

public final class DesEdeKeyGenerator extends DesKeyGenerator {

    @Override
    public final byte[] generateKey() {
        byte[] keyBytes = new byte[strength];
        int attempts = 0;
        boolean weak = false;
        int partOffset = 0;
        // Up to 20 attempts to get a key with no weak 8-byte part
        do {
            random.nextBytes(keyBytes);
            DesKeyCheck.setOddParity(keyBytes);
            attempts += 1;

            // After 20 draws the loop exits without checking. The checks below then decide whether
            // to return or throw.
            if (attempts >= 20) break;
            weak = false;
            for (int offset = 0; offset < strength; offset += 8) {
                if (DesKeyCheck.isWeakKey(offset, keyBytes)) {
                    weak = true;
                    break;
                }
            }
        } while (weak || !DesKeyCheck.isRealEdeKey(keyBytes));

        // Re-checks each 8-byte DES part, so a key from a capped loop is never returned weak.
        while (true) {
            if (partOffset >= strength) {
                weak = false;
                break;
            } else if (DesKeyCheck.isWeakKey(partOffset, keyBytes)) {
                weak = true;
                break;
            } else {
                partOffset += 8;
            }
        }
        if (!weak && DesKeyCheck.isRealEdeKey(keyBytes)) {
            return keyBytes;
        }
        throw new IllegalStateException("Unable to generate DES-EDE key");
    }

    @Override
    public final void init(KeyGenerationParameters parameters) {
        random = parameters.random;
        // Converts bits to bytes, rounding up. 168 bits give 21, which becomes 24, and 112 bits
        // give 14, which becomes 16, so parity is included. 0 defaults to 24.
        int i = (parameters.strength + 7) / 8;
        strength = i;
        switch (i) {
            case 0:
            case 21:
                strength = 24;
                return;
            case 14:
                strength = 16;
                return;
            case 16:
            case 24:
                return;
            default:
                throw new IllegalArgumentException("DESede key must be 192 or 128 bits long.");
        }
    }
}
