/* Stand-in for the Facebook SDK's game request content: keeps what its builder is given. */
package com.facebook.share.model;

import java.util.List;

public class GameRequestContent {
    private String message;
    private String title;
    private List<String> recipients;

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getRecipients() {
        return recipients;
    }

    public static class Builder {
        private final GameRequestContent content = new GameRequestContent();

        public Builder setMessage(String message) {
            content.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            content.title = title;
            return this;
        }

        public Builder setRecipients(List<String> recipients) {
            content.recipients = recipients;
            return this;
        }

        /**
         * Gives the same object on every call, so later setters alter it; the SDK builds a new
         * one.
         */
        public GameRequestContent build() {
            return content;
        }
    }
}
