package com.dalvevex.arbgameengine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalvevex.arblanguage.ArbLang;
import com.dalvevex.arbstandard.ArbFile;
import com.dalvevex.arbstandard.ArbSQLiteDB;

public class ArbGlobalGame
{
	// Static Control////////////////////////////////////////////
	public static ArbViewGame surface;
	public static ArbActivityGame act;
	public static ArbManagerGame mag;
	public static ArbSQLiteDB con;
	public static ArbAnimationGame animation;
	public static ArbLang lang;
	public static SurfaceHolder holder;
	public static Bitmap bmpDraw;

	public enum TypeAssets
	{
		None, Low, Big
	}

	public static boolean // Static Flag ///////////////////////////////////
		isKeyButton = true, isDeveloper = false;

	public static TypeAssets typeAssets = TypeAssets.None;
	public static String message = "Message", messageProcess = "Process";
	public static int runAdsImageNum = 0;
	private static String dataBase = "data";

	public static String getLang(String key)
	{
		return ArbTypeGame.isLangArabic ? lang.getLang(key) : key;
	}

	public static String getLang(int id)
	{
		// An int id is looked up through ArbLang only in Arabic mode. Otherwise it falls back to
		// the Android string resource.
		return ArbTypeGame.isLangArabic ? lang.getLang(id) : act.getString(id);
	}

	/**
	 * Load File Lang
	 * 
	 * @param con
	 */
	public static void loadFileLang(Context con)
	{
		if (ArbTypeGame.isLangArabic)
		{
			// The previous instance is reset before it is replaced, so its state is restored
			// before the new files load.
			if (lang != null)
				lang.setDefault();
			lang = new ArbLang(con);
			/** Add File Lang. */
			int langEn = ArbFile.getRawID(con, "lang_en");
			int langAr = ArbFile.getRawID(con, "lang_ar");
			int langLat = ArbFile.getRawID(con, "lang_tr");
			/** Add File Lang. */
			if (ArbSettingGame.indexLang == ArbConstGame.langFrench)
				langLat = ArbFile.getRawID(con, "lang_fr");
			if (ArbSettingGame.indexLang == ArbConstGame.langRussian)
				langLat = ArbFile.getRawID(con, "lang_ru");
			if (ArbSettingGame.indexLang == ArbConstGame.langGerman)
				langLat = ArbFile.getRawID(con, "lang_de");
			if (ArbSettingGame.indexLang == ArbConstGame.langSpanish)
				langLat = ArbFile.getRawID(con, "lang_es");
			if (ArbSettingGame.indexLang == ArbConstGame.langItalian)
				langLat = ArbFile.getRawID(con, "lang_it");
			if (ArbSettingGame.indexLang == ArbConstGame.langChinese)
				langLat = ArbFile.getRawID(con, "lang_ch");
			if (ArbSettingGame.indexLang == ArbConstGame.langPortuguese)
				langLat = ArbFile.getRawID(con, "lang_br");
			/** Add File Lang. */
			if (ArbSettingGame.indexLang >= ArbConstGame.langTurkish)
				lang.load(langEn, langAr, langLat, ArbLang.TConvertType.EngToLat);
			else if (ArbSettingGame.indexLang == ArbConstGame.langArabic)
				lang.load(langEn, langAr, langLat, ArbLang.TConvertType.EngToArb);
			else
				lang.load(langEn, langAr, langLat, ArbLang.TConvertType.None);
		}
	}

	public static void setLayoutLang(Dialog dlg, int resourceId)
	{
		if (ArbTypeGame.isLangArabic)
		{
			LinearLayout linear = dlg.findViewById(resourceId);
			lang.setLayoutLang(linear);
		}
	}

	public static boolean OpenConnection()
	{
		boolean result = false;
		try
		{
			con = new ArbSQLiteDB(act, dataBase);

			if (con.open())
			{
				String versionApp = ArbSettingGame.getVersion();

				// Compares the stored version with the database name, so the table script runs
				// until the stored value equals dataBase, then runs once only.
				if (!versionApp.equals(dataBase))
				{
					Toast.makeText(act, " Start Setting ", Toast.LENGTH_SHORT)
							.show();

					con.executeFile(R.raw.arb_tables_game);

					// Stored only after executeFile returns. If the script throws, it runs again
					// on the next open.
					ArbSettingGame.setVersion(dataBase);
				}
				// Open Database
				result = true;
			}
		}
		catch (Exception ex)
		{
			Error(ArbMessageGame.Error0064, ex);
		}
		// Stays false when open() fails or any step throws. The error is reported through Error,
		// not rethrown.
		return result;
	}

	/**
	 * Show Message
	 * 
	 * @param message
	 */
	public static void ShowMessage(String message)
	{
		try
		{
			Toast.makeText(act, message, Toast.LENGTH_SHORT).show();
		}
		catch (Exception ex)
		{
			Error(ArbMessageGame.Error0025, ex);
		}
	}

	/**
	 * Add Message
	 * 
	 * @param message
	 */
	public static void AddMessage(String message)
	{
		ArbGlobalGame.message = ArbGlobalGame.message + "\n" + message;
	}

	/**
	 * Add Message Of Processor
	 * 
	 * @param name
	 * @param message
	 */
	public static void AddProcessor(String name, String message)
	{
		ArbGlobalGame.message = ArbGlobalGame.message + "\n----------" + name
				+ ": " + message;
	}

	/**
	 * Add Note Message
	 * 
	 * @param message
	 */
	public static void AddNote(String message)
	{
		ArbGlobalGame.message = ArbGlobalGame.message + "\n---" + message;
	}

	/**
	 * Slots start as null, not "", so equals() throws on the first unused slot. Callers catch that
	 * and silently do nothing.
	 */
	public static String[] heapedBitmap = new String[1000];

	/**
	 * Store message in the first empty slot
	 * 
	 * @param message
	 */
	public static void addMesCreate(String message)
	{
		try
		{
			// Linear scan for the first "" slot. Running past 1000 slots or reaching a null ends
			// the scan through the swallowed exception, and the message is dropped.
			int count = 0;
			while (true)
			{
				if (heapedBitmap[count].equals(""))
					break;
				count++;
			}
			heapedBitmap[count] = message;
		}
		catch (Exception ex)
		{

		}
	}

	/**
	 * @param message
	 */
	public static void addMesDestroy(String message)
	{
		addMesDestroy(message, true);
	}

	/**
	 * Remove the first matching message and shift the rest down
	 * 
	 * @param message
	 * @param isMessage
	 */
	public static void addMesDestroy(String message, boolean isMessage)
	{
		try
		{
			int countBreak = 0;
			int countFor = 0;

			while (true)
			{
				// Stops at the first match or the first "" slot, so entries after a gap are never
				// found.
				if (heapedBitmap[countFor].equals(message)
						|| heapedBitmap[countFor].equals(""))
				{
					countBreak = countFor;
					break;
				}
				countFor++;
			}

			if (heapedBitmap[countBreak].equals(message))
			{
				// Shifts the tail down one place, keeping order. The last slot keeps its old
				// value, so it ends up duplicated.
				for (int i = countBreak; i < heapedBitmap.length - 1; i++)
				{
					heapedBitmap[i] = heapedBitmap[i + 1];
				}
			}
		}
		catch (Exception ex)
		{

		}
	}

	/**
	 * Add Process Message
	 * 
	 * @param message
	 */
	public static void AddMesProcess(String message)
	{
		messageProcess = messageProcess + "\n" + message;
	}

	/**
	 * Add Message on the UI thread
	 * 
	 * @param message
	 */
	public static void ShowMessageThreed(final String message)
	{
		act.runOnUiThread(new Runnable()
		{
			public void run()
			{
				try
				{
					AddMessage(message);
				}
				catch (Exception e)
				{

				}
			}
		});
	}

	/**
	 * @param note
	 * @param ex
	 */
	public static void Error(final String note, final Exception ex)
	{
		Error(note, ex, true);
	}

	/**
	 * @param note
	 * @param ex
	 * @param isShow
	 */
	public static void Error(final String note, final Exception ex,
			final boolean isShow)
	{
		// Posted to the UI thread, so callers may report errors from any thread. act must already
		// be set, or this throws before anything is posted.
		act.runOnUiThread(new Runnable()
		{
			public void run()
			{
				try
				{
					if (isShow)
					{
						Toast.makeText(act, "Error: " + note,
								Toast.LENGTH_SHORT).show();
						Toast.makeText(act, ex.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
					AddMessage("Error: " + note);
					// getMessage() may be null. String concatenation then appends the text "null"
					// rather than failing.
					AddMessage(ex.getMessage());
					AddMessage("-------------------------------");
				}
				catch (Exception e)
				{

				}
			}
		});
	}

	/**
	 * Free Bitmap
	 * 
	 * @param bmp
	 *            Bitmap
	 */
	public static void freeBitmap(Bitmap bmp)
	{
		if (bmp != null && !bmp.isRecycled())
		{
			bmp.recycle();
		}
	}

	/**
	 * Check Rect
	 * 
	 * @param rect
	 *            Rect
	 * @param x
	 *            float
	 * @param y
	 *            float
	 * @return boolean
	 */
	public static boolean checkRect(Rect rect, float x, float y)
	{
		return checkRect(rect, (int) x, (int) y);
	}

	/**
	 * Check Rect
	 * 
	 * @param rect
	 *            Rect
	 * @param x
	 *            int
	 * @param y
	 *            int
	 * @return boolean
	 */
	public static boolean checkRect(Rect rect, int x, int y)
	{
		// Strict comparisons, so a point on any edge is outside. A null rect always gives false.
		return rect != null && rect.left < x && rect.right > x && rect.top < y
				&& rect.bottom > y;
	}

	/**
	 * Check Rect
	 * 
	 * @param rect1
	 *            Rect
	 * @param rect2
	 *            Rect
	 * @return boolean
	 */
	public static boolean checkRect(Rect rect1, Rect rect2)
	{
		boolean result = false;
		if (rect1 != null && rect2 != null)
		{
			result = (rect1.left < rect2.right && rect2.left < rect1.right
					&& rect1.top < rect2.bottom && rect2.top < rect1.bottom)

					|| (rect1.left == rect2.left && rect1.right == rect2.right
							&& rect1.top == rect2.top && rect1.bottom == rect2.bottom);
		}
		return result;
	}

	/**
	 * Check Circle
	 * 
	 * @param rect1
	 * @param rect2
	 * @return
	 */
	public static boolean checkCircuit(Rect rect1, Rect rect2)
	{
		// The circle test runs only for rects that overlap.
		if (checkRect(rect1, rect2))
		{
			// Get Point
			int x1 = rect1.left + rect1.width() / 2;
			int y1 = rect1.top + rect1.height() / 2;
			int x2 = rect2.left + rect2.width() / 2;
			int y2 = rect2.top + rect2.height() / 2;

			// Get distance And raduis
			double distance = Math.sqrt(((x1 - x2) * (x1 - x2))
					+ ((y1 - y2) * (y1 - y2)));
			// Only widths are used, so this treats both rects as circles of their width.
			double raduis = rect1.width() / 2.0 + rect2.width() / 2.0;

			if (distance <= raduis)
				return true;
		}
		return false;
	}

	/**
	 * Encode Number: number2 in the thousands, number1 below
	 * 
	 * @return int encoded number
	 */
	public static int encodeNumber(int number1, int number2)
	{
		// Round-trips only while number1 is 0..999. Example: encodeNumber(25, 3) = 3025;
		// decodeNumber(3025, true) = 3 and decodeNumber(3025, false) = 25.
		return number1 + (1000 * number2);
	}

	/**
	 * Decode Number: thousands part if isTow, otherwise remainder
	 * 
	 * @return int decoded number
	 */
	public static int decodeNumber(int number, boolean isTow)
	{
		if (isTow)
		{
			// abs applies only to the thousands part. The remainder below keeps Java's sign, so
			// negative inputs give a negative low part.
			return Math.abs(number / 1000);
		}
		else
		{
			return number % 1000;
		}
	}

	/**
	 * Row Count * Column Count
	 * 
	 * @return int
	 */
	public static int levelCountPage()
	{
		return ArbTypeGame.screenType == ArbTypeGame.ScreenType.Horizontal ? ArbConstGame.rowCountLevelHorizontal
				* ArbConstGame.colCountLevelHorizontal
				: ArbConstGame.rowCountLevelVertical
						* ArbConstGame.colCountLevelVertical;
	}

	public static boolean // Game Flag ///////////////////////////////////////////
		isStartDraw = true, isReloadSetting = false, isAutoDraw = true,
		isStopTouch = false, isShowSplash = false, isHideSplash = false,
		isAnimation = true, isReceiveAdmob = false, isGameForm = false;

	public static int // Level Control //////////////////////////////////////////
		levelID = 0, indexPageLevel = 0, levelIndex = 0, scoreValue = 0,
		scoreLevel = 0, starLevel = 0, scoreBest = 0,
		lifePlayerCount = ArbConstGame.lifePlayerCount, timeLevel = 0,
		timeLevelHold = 0;

	public static String textLevel = "";
	public static boolean isPause = false;
	// Static Animation
	public static int indexAnimation = 0;
	// Diraction
	public static int indexAnimMove = 0, indexSeconds = 0,
			refreshRate = ArbConstGame.refreshRate, rangeMoveHorizontal = 50,
			rangeMoveVertical = 50;

	public static int indexShowInfo = 0;
	public static String textAnimation = "";

	public static boolean isKeyboard = false, isScroulLevel = false;

	/**
	 * Enum State For Key
	 */
	public enum StateKey
	{
		None, Down, DownLeft, DownRight, Left, Right, Up, UpLeft, UpRight, A, B, Back
	}

	/**
	 * Enum Page Type
	 */
	public enum TypePage
	{
		None, Splash, Menu, Option, Part, Level, Game
	}

	/**
	 * Enum Screen Size
	 */
	public enum TypeScreen
	{
		Normal, Tab
	}

	public static TypeScreen typeScreen = TypeScreen.Normal;
	public static TypePage typePage = TypePage.None;
	public static StateKey stateKey = StateKey.None;

	public static boolean isTab(Activity act)
	{
		int typeScreen = (int) act.getResources()
				.getDimension(R.dimen.type_dimen);
		// The dimension is cast to int, so any value below 1 counts as a phone-sized screen.
		if (typeScreen == 0)
			return false;
		else
			return true;
	}

}
