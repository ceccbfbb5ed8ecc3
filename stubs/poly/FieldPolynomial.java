// Stand-in for a barcode library's polynomial over a prime field: coefficients from the highest degree down.
package poly;

import gf929.ExpLogField;

public final class FieldPolynomial {
    public final ExpLogField field;
    public final int[] coefficients;

    public FieldPolynomial(ExpLogField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        // leading zeros are dropped, so the zero polynomial is {0}
        int first = 0;
        while (first < coefficients.length - 1 && coefficients[first] == 0) {
            first++;
        }
        this.coefficients = java.util.Arrays.copyOfRange(coefficients, first, coefficients.length);
    }
}
