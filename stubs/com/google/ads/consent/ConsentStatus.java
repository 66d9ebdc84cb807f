// Stand-in for the Google consent SDK: the user's answer about personalised ads.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
