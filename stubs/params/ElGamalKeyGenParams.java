// Stand-in for a crypto library's ElGamal key generation parameters.
package params;

import java.security.SecureRandom;

public final class ElGamalKeyGenParams {
    public final SecureRandom random;
    public final ElGamalParams parameters;

    public ElGamalKeyGenParams(SecureRandom random, ElGamalParams parameters) {
        this.random = random;
        this.parameters = parameters;
    }
}
