/*
 * Holds one object identifier, parsed once from its dotted-decimal string.
 */
package app.crypto.oid;

import asn1.ObjectIdentifier;

public interface OidConstants {

    final ObjectIdentifier curveOid = new ObjectIdentifier("1.2.250.1.223.101.256.1");
}
