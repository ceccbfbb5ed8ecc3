// Stand-in for a crypto library's parameter marker type.
package cryptoparams;

import org.bouncycastle.crypto.CipherParameters;

public interface CipherParams extends CipherParameters {
}
