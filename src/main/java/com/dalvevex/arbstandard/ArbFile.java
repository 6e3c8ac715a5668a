package com.dalvevex.arbstandard;

import android.content.Context;

/**
 * Resource ids by name; 0 when the app has no resource of that name.
 */
public class ArbFile
{
	public static int getRawID(Context context, String name)
	{
		return getID(context, name, "raw");
	}

	public static int getDrawableID(Context context, String name)
	{
		return getID(context, name, "drawable");
	}

	private static int getID(Context context, String name, String type)
	{
		// getIdentifier returns 0 when no resource of that name and type exists; the lookup by
		// name costs more than a compiled id.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
