// Stand-in for a barcode library's polynomial over a prime field: coefficients from the highest degree down.
package poly;

import gf929.ExpLogField;

public final class FieldPolynomial {
    public final ExpLogField field;
    public final int[] coefficients;

    public FieldPolynomial(ExpLogField field, int[] coefficients) {
        this.field = field;
        this.coefficients = coefficients;
    }
}
