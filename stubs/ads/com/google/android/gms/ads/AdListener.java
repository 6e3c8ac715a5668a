// Stand-in for the ad service's listener: the events that the engine overrides.
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdLoaded()
	{
	}

	public void onAdFailedToLoad(int errorCode)
	{
	}

	public void onAdClosed()
	{
	}
}
