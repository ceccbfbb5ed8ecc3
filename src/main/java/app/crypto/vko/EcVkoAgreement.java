/*
 * Derives a shared key from the local elliptic-curve private key and a peer public key. The scalar
 * cofactor·ukm·private mod order multiplies the peer point. The affine x and y of the result are
 * each written in reversed byte order, and the concatenation is hashed with the supplied digest.
 * Both domainParameters and ukm must be set before calculateAgreement is called.
 */
package app.crypto.vko;

import java.math.BigInteger;

import org.bouncycastle.crypto.Digest;

import cryptoparams.AsymmetricKey;
import cryptoparams.EcDomain;
import cryptoparams.EcPrivateKey;
import cryptoparams.EcPublicKey;

import ec.EcPoint;
import ec.EcPoints;

public final class EcVkoAgreement {
    public EcPrivateKey domainParameters;
    public BigInteger ukm;
    public final Digest digest;

    public EcVkoAgreement(Digest digest) {
        this.digest = digest;
    }


    public final byte[] calculateAgreement(AsymmetricKey pubKey) {
        final EcPublicKey pub = (EcPublicKey) pubKey;
        final EcDomain polarDomainParameters = domainParameters.parameters;

        if (!polarDomainParameters.equals(pub.parameters)) {
            throw new IllegalStateException("ECVKO public key has wrong domain parameters");
        }

        // Folding the cofactor and ukm into one scalar needs only a single point multiplication,
        // and reducing mod order keeps the scalar below the group order.
        final BigInteger kB = (polarDomainParameters.cofactor.multiply(ukm).multiply(domainParameters.privateValue)).mod(polarDomainParameters.order);

        EcPoint p = pub.point;

        // The peer point is moved onto the local curve instance before use.
        p = EcPoints.importPoint(polarDomainParameters.curve, p);

        if (p.isInfinity()) {
            throw new IllegalStateException("Infinity is not a valid public key for ECDHC");
        }

        EcPoint s = p.multiply(kB).normalize();

        if (s.isInfinity()) {
            throw new IllegalStateException("Infinity is not a valid agreement value for ECVKO");
        }

        s.checkNormalized();

        final BigInteger x = s.rawX.toBigInteger();
        final BigInteger y = s.affineY().toBigInteger();

        // A 256-bit x gives at most 33 bytes from toByteArray, sign byte included, so each
        // coordinate takes 32 bytes; a 512-bit x gives up to 65, so each takes 64.
        final int size = (x.toByteArray().length > 33) ? 2 * 32 : 32;

        final int length = size * 2;
        final byte[] data = new byte[length];

        final byte[] xE = util.BigIntBytes.toUnsigned(size, x);
        final byte[] yE = util.BigIntBytes.toUnsigned(size, y);

        // both coordinates are written in reversed byte order
        for (int i = 0; i != size; i++) {
            data[i] = xE[size - i - 1];
        }

        for (int i = 0; i != size; i++) {
            data[size + i] = yE[size - i - 1];
        }

        final Digest ag = digest;

        ag.update(data, 0, data.length);

        final byte[] res = new byte[ag.getDigestSize()];

        // doFinal writes the hash and resets the shared digest.
        ag.doFinal(res, 0);

        return res;

    }
}
