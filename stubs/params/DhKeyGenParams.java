// Stand-in for a crypto library's Diffie-Hellman key generation parameters.
package params;

import java.security.SecureRandom;

public final class DhKeyGenParams {
    public final SecureRandom random;
    public final DhParams parameters;

    public DhKeyGenParams(SecureRandom random, DhParams parameters) {
        this.random = random;
        this.parameters = parameters;
    }
}
