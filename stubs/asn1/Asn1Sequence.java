// Stand-in for an ASN.1 library: an ordered sequence of elements.
package asn1;

import java.util.ArrayList;
import java.util.List;

public abstract class Asn1Sequence extends Asn1Primitive {
    private final List<Asn1Encodable> elements;

    protected Asn1Sequence(Asn1Vector vector) {
        elements = new ArrayList<>(vector.elements);
    }

    public int size() {
        return elements.size();
    }

    public Asn1Encodable elementAt(int index) {
        return elements.get(index);
    }

    /** The sequence obj stands for; throws IllegalArgumentException when it is none. */
    public static Asn1Sequence from(Asn1Encodable obj) {
        Asn1Primitive primitive = obj == null ? null : obj.toPrimitive();
        if (primitive instanceof Asn1Sequence) {
            return (Asn1Sequence) primitive;
        }
        throw new IllegalArgumentException("not a sequence: " + obj);
    }
}
