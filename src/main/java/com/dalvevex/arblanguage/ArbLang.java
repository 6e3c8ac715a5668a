package com.dalvevex.arblanguage;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Phrase files: one phrase a line, the same line of each file being the same phrase. English is
 * the key; the target language is Arabic (EngToArb) or the third file (EngToLat).
 */
public class ArbLang
{
	public enum TConvertType
	{
		None, EngToArb, EngToLat
	}

	private Context context;
	private TConvertType type = TConvertType.None;
	private List<String> english = new ArrayList<String>();
	private List<String> target = new ArrayList<String>();

	public ArbLang(Context context)
	{
		this.context = context;
	}

	public void load(int en, int ar, int lat, TConvertType type)
	{
		this.type = type;
		english = readLines(en);
		// None loads no target, so getLang hands every key back unchanged.
		target = type == TConvertType.EngToArb ? readLines(ar)
				: type == TConvertType.EngToLat ? readLines(lat) : new ArrayList<String>();
	}

	private List<String> readLines(int id)
	{
		List<String> lines = new ArrayList<String>();
		// Id 0 means no file: an empty list, and so no translation.
		if (id == 0)
			return lines;
		try
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getResources().openRawResource(id), "UTF-8"));
			// Lines are trimmed here and keys are trimmed on lookup, so surrounding spaces never
			// break a match.
			for (String line = reader.readLine(); line != null; line = reader.readLine())
				lines.add(line.trim());
			reader.close();
		}
		catch (Exception ex)
		{
		}
		// On a read error the lines read so far are kept, possibly none.
		return lines;
	}

	public String getLang(String key)
	{
		// When a phrase repeats in the English file, its first line wins.
		int index = english.indexOf(key.trim());
		// Falls back to the key itself when it is untranslated or the target file has fewer lines.
		if (type == TConvertType.None || index == -1 || index >= target.size())
			return key;
		return target.get(index);
	}

	public String getLang(int id)
	{
		return getLang(context.getString(id));
	}

	public void setDefault()
	{
		type = TConvertType.None;
		english = new ArrayList<String>();
		target = new ArrayList<String>();
	}

	/**
	 * Puts each text view of the layout, buttons included, in the target language.
	 */
	public void setLayoutLang(LinearLayout layout)
	{
		for (int i = 0; i < layout.getChildCount(); i++)
		{
			View view = layout.getChildAt(i);
			// Button extends TextView, so buttons are caught here; only nested LinearLayouts are
			// descended, other groups are left as they are.
			if (view instanceof TextView)
				((TextView) view).setText(getLang(((TextView) view).getText().toString()));
			else if (view instanceof LinearLayout)
				setLayoutLang((LinearLayout) view);
		}
	}
}
