package app.crypto.keygen;

import org.bouncycastle.crypto.CipherKeyGenerator;
import org.bouncycastle.crypto.KeyGenerationParameters;

import params.DesKeyCheck;

public class DesKeyGenerator extends CipherKeyGenerator {
    @Override
    public void init(KeyGenerationParameters parameters) {
        super.init(parameters);

        // strength here is in bytes. Both 0 and 7 (56 bits) become 8, so the key always includes
        // its parity bits.
        switch (strength) {
            case 0:
            case 7:
                strength = 8;
                break;
            case 8:
                break;
            default:
                throw new IllegalArgumentException("DES key must be 64 bits long.");
        }
    }

    @Override
    public byte[] generateKey() {
        byte[] result = new byte[8];
        // Redraw until the parity-adjusted key is not a DES weak key.
        do {
            random.nextBytes(result);
            DesKeyCheck.setOddParity(result);
        }
        while (DesKeyCheck.isWeakKey(0, result));

        return result;
    }
}
