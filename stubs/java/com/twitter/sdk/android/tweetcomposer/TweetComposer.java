/*
 * Stand-in for the Twitter SDK's TweetComposer: Builder.createIntent builds the send intent for
 * the Twitter app with the text and the link; the caller starts it (ShareDialogFragment does so
 * for a result, request code 106 of the fragment, which MainActivity receives as 65642).
 */
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;

import java.net.URL;

public class TweetComposer {
    public static class Builder {
        private String text = "";
        private URL url;

        public Builder(Context context) {
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Intent createIntent() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setPackage("com.twitter.android");
            intent.putExtra(Intent.EXTRA_TEXT, url == null ? text : text + " " + url);
            return intent;
        }
    }
}
