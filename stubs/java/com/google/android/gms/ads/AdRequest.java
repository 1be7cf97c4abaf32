/* Stand-in for the mobile ads SDK's AdRequest: an empty request; the ads stand-in never serves an ad. */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
