// Stand-in for a crypto library's DES key checks; hands on to Bouncy Castle's DES parameter checks.
package params;

import org.bouncycastle.crypto.params.DESParameters;
import org.bouncycastle.crypto.params.DESedeParameters;

public final class DesKeyCheck {
    private DesKeyCheck() {
    }

    public static void setOddParity(byte[] key) {
        DESParameters.setOddParity(key);
    }

    /** Whether the 8 bytes at offset form a DES weak or semi-weak key. */
    public static boolean isWeakKey(int offset, byte[] key) {
        return DESParameters.isWeakKey(key, offset);
    }

    /** Whether the 16- or 24-byte key has distinct DES parts, so triple DES does not reduce to single DES. */
    public static boolean isRealEdeKey(byte[] key) {
        return DESedeParameters.isRealEDEKey(key, 0);
    }
}
