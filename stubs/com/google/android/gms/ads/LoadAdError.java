// Stand-in for the Google Mobile Ads SDK, which can't be had here: the only error is "no ad".
package com.google.android.gms.ads;

public class LoadAdError {
}
