// Stand-in for a media library's extractor factory (not served in this shape): lists the extractors to try for a source.
package extractor;

import android.net.Uri;
import java.util.Map;

public interface ExtractorsFactory {
    Extractor[] createExtractors(Uri uri, Map params);

    default Extractor[] createExtractors() {
        return createExtractors(null, null);
    }
}
