package com.dalvevex.arbstandard;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ArbInternet
{
	/**
	 * Offers the text to the apps that can send it.
	 */
	public static void shareText(Activity act, String title, String text)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// The chooser shows the title and lists each app that takes ACTION_SEND of plain text.
		act.startActivity(Intent.createChooser(intent, title));
	}

	/**
	 * Opens this app's page in the store.
	 */
	public static void reatingApp(Activity act)
	{
		// The store link is built from this app's package name.
		act.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=" + act.getPackageName())));
	}
}
