// Stand-in for a media library's extractor (not served in this shape): a container parser; none runs here.
package extractor;

public interface Extractor {
}
