/* Stand-in for Fresco's entry point: the app draws no images through Fresco, so initialize does nothing. */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
    public static void initialize(Context context) {
    }
}
