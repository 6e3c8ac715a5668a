// Stand-in for the ad service's banner view (the service is not served by the registries). It
// serves no ad: loadAd asks nothing and the banner never reports loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
	public AdView(Context context)
	{
		super(context);
	}

	public void setAdSize(AdSize size)
	{
	}

	public void setAdUnitId(String id)
	{
	}

	public void setAdListener(AdListener listener)
	{
	}

	public void loadAd(AdRequest request)
	{
	}

	public void resume()
	{
	}

	public void pause()
	{
	}

	public void destroy()
	{
	}
}
