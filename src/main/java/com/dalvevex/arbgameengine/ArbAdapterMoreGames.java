package com.dalvevex.arbgameengine;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;

import java.util.Scanner;

/**
 * Rows of the more-games list: the name of each object in the JSON array of a raw file.
 */
public class ArbAdapterMoreGames extends ArrayAdapter<String>
{
	public ArbAdapterMoreGames(ListView listView, int jsonID)
	{
		super(listView.getContext(), android.R.layout.simple_list_item_1);
		try
		{
			Scanner scanner = new Scanner(listView.getResources().openRawResource(jsonID), "UTF-8")
					.useDelimiter("\\A");
			// The \A delimiter makes next() return the whole file as one token; an empty file has
			// no token and parses as an empty array.
			JSONArray games = new JSONArray(scanner.hasNext() ? scanner.next() : "[]");
			scanner.close();
			for (int i = 0; i < games.length(); i++)
				add(games.getJSONObject(i).getString("name"));
		}
		catch (Exception ex)
		{
			// A bad file, or an object without a name, stops the loop; rows added before it stay
			// in the list.
			ArbGlobalGame.Error(ArbMessageGame.Error0019, ex);
		}
	}
}
