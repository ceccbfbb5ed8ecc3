// Stand-in for Firebase Dynamic Links (Firebase is not served): builds the long form of a link locally from its parameters.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLink {
    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static final class Builder {
        private Uri link;
        private String domainUriPrefix;
        private AndroidParameters android;
        private IosParameters ios;
        private SocialMetaTagParameters social;

        public Uri getLink() {
            return link;
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public String getDomainUriPrefix() {
            return domainUriPrefix;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters android) {
            this.android = android;
            return this;
        }

        public Builder setIosParameters(IosParameters ios) {
            this.ios = ios;
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters social) {
            this.social = social;
            return this;
        }

        /** The long link: the prefix with the deep link and the other parameters as its query. */
        public DynamicLink buildDynamicLink() {
            Uri.Builder uri = Uri.parse(domainUriPrefix).buildUpon().appendQueryParameter("link", String.valueOf(link));
            if (android != null) {
                uri.appendQueryParameter("amv", String.valueOf(android.minimumVersion));
            }
            if (ios != null && ios.minimumVersion != null) {
                uri.appendQueryParameter("imv", ios.minimumVersion);
            }
            if (social != null) {
                if (social.title != null) uri.appendQueryParameter("st", social.title);
                if (social.description != null) uri.appendQueryParameter("sd", social.description);
                if (social.imageUrl != null) uri.appendQueryParameter("si", social.imageUrl.toString());
            }
            return new DynamicLink(uri.build());
        }

        /** No shortening service is reached: the short link is the long one. */
        public Task<ShortDynamicLink> buildShortDynamicLink(int suffix) {
            Uri uri = buildDynamicLink().getUri();
            return Tasks.forResult(new ShortDynamicLink() {
                @Override
                public Uri getShortLink() {
                    return uri;
                }

                @Override
                public Uri getPreviewLink() {
                    return uri;
                }
            });
        }
    }

    public static final class AndroidParameters {
        final int minimumVersion;

        AndroidParameters(int minimumVersion) {
            this.minimumVersion = minimumVersion;
        }

        public static final class Builder {
            private int minimumVersion;

            public Builder setMinimumVersion(int minimumVersion) {
                this.minimumVersion = minimumVersion;
                return this;
            }

            public AndroidParameters build() {
                return new AndroidParameters(minimumVersion);
            }
        }
    }

    public static final class IosParameters {
        final String minimumVersion;

        IosParameters(String minimumVersion) {
            this.minimumVersion = minimumVersion;
        }

        public static final class Builder {
            private String minimumVersion;

            public Builder setMinimumVersion(String minimumVersion) {
                this.minimumVersion = minimumVersion;
                return this;
            }

            public IosParameters build() {
                return new IosParameters(minimumVersion);
            }
        }
    }

    public static final class SocialMetaTagParameters {
        final String title;
        final String description;
        final Uri imageUrl;

        SocialMetaTagParameters(String title, String description, Uri imageUrl) {
            this.title = title;
            this.description = description;
            this.imageUrl = imageUrl;
        }

        public static final class Builder {
            private String title;
            private String description;
            private Uri imageUrl;

            public String getTitle() {
                return title;
            }

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public String getDescription() {
                return description;
            }

            public Builder setDescription(String description) {
                this.description = description;
                return this;
            }

            public Uri getImageUrl() {
                return imageUrl;
            }

            public Builder setImageUrl(Uri imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters(title, description, imageUrl);
            }
        }
    }
}
