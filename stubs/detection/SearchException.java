// Stand-in for a barcode library's "not found" exception, one shared instance without a stack trace.
package detection;

public final class SearchException extends Exception {
    public static final SearchException INSTANCE = new SearchException();

    private SearchException() {
        super(null, null, false, false);
    }
}
