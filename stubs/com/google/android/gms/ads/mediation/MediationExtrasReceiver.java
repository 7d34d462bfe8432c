// Stand-in for Google Mobile Ads' MediationExtrasReceiver: the marker type of adapters that take a
// network extras bundle (the bound of AdRequest.Builder.addNetworkExtrasBundle).
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}
