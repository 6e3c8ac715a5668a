package com.dalvevex.arbstandard;

public class ArbConvert
{
	/**
	 * The whole number in the text, or def when the text is empty or not a number.
	 */
	public static int StrToInt(String text, int def)
	{
		try
		{
			// Surrounding spaces are allowed; null text or a value beyond int range also gives
			// def.
			return Integer.parseInt(text.trim());
		}
		catch (Exception ex)
		{
			return def;
		}
	}
}
