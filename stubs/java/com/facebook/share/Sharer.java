/* Stand-in for facebook-share's Sharer: only its Result type, what a successful share reports. */
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
