// Stand-in for a crypto library's asymmetric key parameters: the base of the public and private keys.
package cryptoparams;

public abstract class AsymmetricKey implements CipherParams {
}
