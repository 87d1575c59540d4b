// Stand-in for the old ad SDK (com.google.ads), which can't be had: only the size constant that
// the com.example.learnjapan screens name.
package com.google.ads;

public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
