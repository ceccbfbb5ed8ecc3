// The short names the glue uses for emoji2's font-request loading (the served loader is private): b_2.c() has a served metadata loader load the emoji metadata.
package androidx.emoji2.text;

public final class j_2 {
    private j_2() {
    }

    public static final class b_2 {
        private final EmojiCompat.MetadataRepoLoader loader;
        private final EmojiCompat.MetadataRepoLoaderCallback callback;

        public b_2(EmojiCompat.MetadataRepoLoader loader, EmojiCompat.MetadataRepoLoaderCallback callback) {
            this.loader = loader;
            this.callback = callback;
        }

        /** Loads the metadata and hands it, or the failure, to the callback. */
        public void c() {
            loader.load(callback);
        }
    }
}
