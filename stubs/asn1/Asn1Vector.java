// Stand-in for an ASN.1 library: the elements a sequence is built from.
package asn1;

import java.util.ArrayList;
import java.util.List;

public final class Asn1Vector {
    final List<Asn1Encodable> elements;

    public Asn1Vector(int capacity) {
        elements = new ArrayList<>(capacity);
    }

    public void add(Asn1Encodable element) {
        elements.add(element);
    }
}
