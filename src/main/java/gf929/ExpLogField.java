package gf929;

import poly.FieldPolynomial;

public final class ExpLogField {
	/// GF(929), generator value = 3
	/// Maximum RS code length = 928
    private static final int FIELD_SIZE = 929;
	private static final int MAX_RS_CODE_LENGTH = 928;
	public static final ExpLogField INSTANCE;
	
	public ExpLogField() {
		log = new int[FIELD_SIZE];
		exp = new int[FIELD_SIZE];
		int value = 1;
		for (int i = 0; i < FIELD_SIZE; i++) {
			exp[i] = value;
			value = (value * 3) % FIELD_SIZE;  // 3 is the generator for gf929
		}
		for (int i = 0; i < MAX_RS_CODE_LENGTH; i++) {
			log[exp[i]] = i;
		}
		zero = new FieldPolynomial(this, new int[] {0});
		one = new FieldPolynomial(this, new int[] {1});
	}
	
	
	/**
	 * Shared instance of the field; the tables are built once
	 * and all instances of this field are identical.
	 */
    static {
        INSTANCE = new ExpLogField();
    }

    public final int[] exp;
    public final int[] log;
    
    public final FieldPolynomial zero;
    public final FieldPolynomial one;


    /** Compute the multiplicative inverse of a field element.
     * @param a the number.
     * @return inverse of the element.
     * @throws ArithmeticException if the element is zero.
     */
    public final int inverse(int a) {
    	if (a == 0) {
    		throw new ArithmeticException();
    	}
        return exp[MAX_RS_CODE_LENGTH - log[a]];
    }

    /** Multiply two field elements.
     * @param a the first element.
     * @param b the second element.
     * @return a times b.
     */
    public final int multiply(int a, int b) {
    	if (a == 0 || b == 0)
    		return 0;
        return exp[(log[a] + log[b]) % MAX_RS_CODE_LENGTH];
    }
}
