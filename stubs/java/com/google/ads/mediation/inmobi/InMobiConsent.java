/* Stand-in for the InMobi mediation adapter's InMobiConsent: no ad network is reached, so the consent goes nowhere. */
package com.google.ads.mediation.inmobi;

import org.json.JSONObject;

public class InMobiConsent {
    public static void updateGDPRConsent(JSONObject consentObject) {
    }
}
