// Stand-in for a crypto library's non-adjacent form weight; hands on to Bouncy Castle's WNafUtil.
package naf;

import java.math.BigInteger;

import org.bouncycastle.math.ec.WNafUtil;

public final class NafWeight {
    private NafWeight() {
    }

    /** The number of non-zero digits in the non-adjacent form of k. */
    public static int weightOf(BigInteger k) {
        return WNafUtil.getNafWeight(k);
    }
}
