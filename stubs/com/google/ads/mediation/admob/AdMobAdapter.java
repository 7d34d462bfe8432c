// Stand-in for Google Mobile Ads' AdMobAdapter: only its class literal is used, as the key of the
// AdMob network extras bundle.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public final class AdMobAdapter implements MediationExtrasReceiver {
}
