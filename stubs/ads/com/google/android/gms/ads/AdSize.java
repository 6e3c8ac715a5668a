// Stand-in for the ad service's banner sizes: the two that the engine asks for.
package com.google.android.gms.ads;

public class AdSize
{
	/**
	 * No width or height here.
	 */
	public static final AdSize BANNER = new AdSize();
	public static final AdSize SMART_BANNER = new AdSize();
}
