/* Stand-in for the Facebook SDK's app invite content: keeps what its builder is given. */
package com.facebook.share.model;

public class AppInviteContent {
    private String applinkUrl;
    private String previewImageUrl;

    public String getApplinkUrl() {
        return applinkUrl;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public static class Builder {
        private final AppInviteContent content = new AppInviteContent();

        public Builder setApplinkUrl(String applinkUrl) {
            content.applinkUrl = applinkUrl;
            return this;
        }

        public Builder setPreviewImageUrl(String previewImageUrl) {
            content.previewImageUrl = previewImageUrl;
            return this;
        }

        public AppInviteContent build() {
            // Gives the same object on every call, so later setters alter it; the SDK builds a new
            // one.
            return content;
        }
    }
}
