package com.dalvevex.arbstandard;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.InputStream;
import java.util.Scanner;

/**
 * One SQLite database of the app, opened by name.
 */
public class ArbSQLiteDB
{
	public SQLiteDatabase con;
	private Context context;
	private String name;

	public ArbSQLiteDB(Context context, String name)
	{
		this.context = context;
		this.name = name;
	}

	/**
	 * Opens the database, creating it when it does not exist yet.
	 */
	public boolean open()
	{
		try
		{
			// MODE_PRIVATE keeps the file to this app; when opening throws, false is returned and
			// con keeps its earlier value.
			con = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
			return con.isOpen();
		}
		catch (Exception ex)
		{
			return false;
		}
	}

	public void execute(String sql)
	{
		// Needs a successful open() first; con is null until then.
		con.execSQL(sql);
	}

	/**
	 * Runs each statement of a raw SQL file; statements end with ';'.
	 */
	public void executeFile(int rawId)
	{
		InputStream input = context.getResources().openRawResource(rawId);
		// The file is split on every ';', so statements must hold no ';' inside literals or
		// comments.
		Scanner scanner = new Scanner(input, "UTF-8").useDelimiter(";");
		while (scanner.hasNext())
		{
			String sql = scanner.next().trim();
			// Skips the blank text after the last ';'.
			if (!sql.equals(""))
				execute(sql);
		}
		scanner.close();
	}

	/**
	 * The field of the first row that matches, or def when no row matches or the query fails.
	 */
	public String getValueStr(String table, String field, String where, String def)
	{
		try
		{
			// Limit "1" fetches at most one row; a null where matches every row.
			Cursor cursor = con.query(table, new String[] { field }, where, null, null, null, null, "1");
			try
			{
				// A NULL field counts as no match and gives def.
				if (cursor.moveToFirst() && !cursor.isNull(0))
					return cursor.getString(0);
			}
			finally
			{
				cursor.close();
			}
		}
		catch (Exception ex)
		{
		}
		return def;
	}

	public int getValueInt(String table, String field, String where, int def)
	{
		// Reads with def "" so that a missing row becomes the int def through StrToInt.
		return ArbConvert.StrToInt(getValueStr(table, field, where, ""), def);
	}

	public boolean getValueBool(String table, String field, String where, boolean def)
	{
		String value = getValueStr(table, field, where, "");
		// Any text other than "true", in any case, reads as false.
		return value.equals("") ? def : Boolean.parseBoolean(value);
	}
}
