/*
 * Launches through the Device helper and checks the splash flags and a non-empty options table. It
 * checks the settings read on a fresh start (version, language index 0, more-games index 1) and
 * the colours under the menu's play, exit and logo rects.
 */
package com.meldeno.unblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.dalvevex.arbgameengine.ArbSettingGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Launch makes the settings database, reads the settings, shows the splash then the menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void launchShowsMenuOverNewSettings()
	{
		Device.start();
		assertTrue(Global.isShowSplash && Global.isHideSplash);

		// The row count is read straight from the engine's open database connection.
		Cursor cursor = Global.con.con.rawQuery("select count(*) from options", null);
		cursor.moveToFirst();
		assertFalse(cursor.getInt(0) == 0);
		cursor.close();
		assertEquals("data", ArbSettingGame.getVersion());
		assertEquals(0, ArbSettingGame.indexLang);
		assertEquals(1, ArbSettingGame.indexMoreGames());

		Bitmap screen = Device.screen();
		Rect play = Global.mag.rectPlay;
		// Pixels are sampled 10 pixels inside each button's top-left corner.
		assertEquals(0xFF27AE60, screen.getPixel(play.left + 10, play.top + 10));
		assertEquals(0xFFC0392B, screen.getPixel(Global.mag.rectExit.left + 10, Global.mag.rectExit.top + 10));
		assertEquals(0xFFE8A33D, screen.getPixel(Global.mag.rectLogo.centerX(), Global.mag.rectLogo.centerY()));
	}
}
