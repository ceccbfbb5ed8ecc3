package app.crypto.vko;

import java.math.BigInteger;

import cryptoparams.EcDomain;
import cryptoparams.EcPrivateKey;
import cryptoparams.EcPublicKey;

import ec.EcPoint;
import ec.EcPoints;

/**
 * Elliptic curve Diffie-Hellman: the x coordinate of the other side's point times the private value.
 */
public final class BasicAgreement {
    public EcPrivateKey privateKey;

    public final BigInteger calculate(EcPublicKey pub) {
        final EcDomain params = privateKey.parameters;
        if (!params.equals(pub.parameters)) {
            throw new IllegalStateException("ECDH public key has wrong domain parameters");
        }

        EcPoint p = EcPoints.importPoint(params.curve, pub.point).multiply(privateKey.privateValue).normalize();

        if (p.isInfinity()) {
            throw new IllegalStateException("Infinity is not a valid agreement value for ECDH");
        }

        return p.rawX.toBigInteger();
    }
}
