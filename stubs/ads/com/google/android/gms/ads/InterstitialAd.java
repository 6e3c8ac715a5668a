// Stand-in for the ad service's full-screen ad. It serves no ad: every load fails with
// ERROR_CODE_NO_FILL and nothing is ever loaded to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
	private AdListener listener;

	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String id)
	{
	}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}

	public void loadAd(AdRequest request)
	{
		if (listener != null)
			listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
	}

	public boolean isLoaded()
	{
		return false;
	}

	public void show()
	{
	}
}
