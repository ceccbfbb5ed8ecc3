// Stand-in for a crypto library's parameters with their own source of randomness.
package keyparams;

import java.security.SecureRandom;

import org.bouncycastle.crypto.CipherParameters;

public final class RandomParameters implements CipherParameters {
    public final SecureRandom random;
    public final CipherParameters parameters;

    public RandomParameters(CipherParameters parameters, SecureRandom random) {
        this.random = random;
        this.parameters = parameters;
    }
}
