// Stand-in for the old ad SDK (com.google.ads), which can't be had: a request that carries
// nothing, since the stand-in AdView sends no request anywhere.
package com.google.ads;

public class AdRequest {
}
