/*
 * Stand-in for AdMob mediation's ad request, which the custom events receive and do not read.
 */
package com.google.ads.mediation;

public class MediationAdRequest {
}
