package app.crypto.keygen;

import java.math.BigInteger;

import keypair.KeyPair;

import org.bouncycastle.crypto.AsymmetricCipherKeyPairGenerator;

import params.DhKeyGenParams;
import params.DhParams;
import params.DhPrivateKey;
import params.DhPublicKey;

public final class DhKeyPairGenerator implements AsymmetricCipherKeyPairGenerator {
    public DhKeyGenParams params;

    @Override
    public final KeyPair generateKeyPair() {
        DhKeyGenParams params2 = this.params;
        DhParams params = params2.parameters;
        BigInteger generatePrivateValue = DhKeyUtil.generatePrivateValue(params2.random, params);
        // The public value is g^x mod p. Both keys share one params object.
        return new KeyPair(new DhPublicKey(params.g.modPow(generatePrivateValue, params.p), params), new DhPrivateKey(generatePrivateValue, params));
    }
}
