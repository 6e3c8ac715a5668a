/*
 * Plays level 1 to its end with a single drag and checks the cleared panel: score, stars, best
 * score and two button colours. It then takes Next, checks the saved progress and the level 2
 * board, and returns to the level page to read the progress from the screen.
 */
package com.meldeno.unblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.dalvevex.arbgameengine.ArbSettingGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The red block brought out clears the level; Next saves the progress and opens level 2. */
@RunWith(RobolectricTestRunner.class)
public class ClearTest
{
	@Test
	public void clearedLevelShowsPanelAndNextSavesProgress()
	{
		Device device = Device.start();
		device.play();
		device.openLevel(1);

		// The block at row 2, column 3 moves one cell across, which clears level 1 in a single
		// move.
		device.dragCell(2, 3, 1, 0);
		Device.waitPanel();
		assertEquals(1, Global.scoreLevel);
		assertEquals(3, Global.starLevel);
		assertEquals(1, ArbSettingGame.getScoreBest());
		Bitmap screen = Device.screen();
		assertEquals(0xFFE67E22, center(screen, Global.mag.rectLevelNext));
		assertEquals(0xFF1F77B4, center(screen, Global.mag.rectLevelReplay));

		device.tap(Global.mag.rectLevelNext);
		Device.waitFor("level 2", () -> Global.levelIndex == 2 && Global.animation.isEndSetLevel);
		assertFalse(Global.isScroulLevel);
		assertEquals("Player", Device.cellType(2, 2));
		assertFalse(ArbSettingGame.getBool("level_0_type0il", true));
		assertEquals(3, ArbSettingGame.getInt("level_0_type0sc", 0));

		// The level page of a later start reads the progress back: level 1 with its stars, level 2
		// open, level 3 locked.
		device.back();
		device.back();
		Device.waitPanel();
		device.tap(Global.mag.rectLevelMenu);
		device.waitMenu();
		// The level info is cleared so the level page builds it again from saved progress.
		Global.mag.infoLevel = null;
		device.play();
		screen = Device.screen();
		Rect first = Global.mag.rectLevel[0];
		assertEquals(0xFFF5C518, screen.getPixel(first.left + first.width() / 8 + 5, first.bottom - 2));
		assertEquals(0xFF2F6B3A, screen.getPixel(Global.mag.rectLevel[1].left + 8, Global.mag.rectLevel[1].top + 8));
		assertEquals(0xFF7A7A7A, screen.getPixel(Global.mag.rectLevel[2].left + 8, Global.mag.rectLevel[2].top + 8));
	}

	/**
	 * Samples the horizontal centre one fifth of the height above the bottom; for a rect 100 high,
	 * that is 20 pixels above its bottom edge.
	 */
	private static int center(Bitmap screen, Rect rect)
	{
		return screen.getPixel(rect.centerX(), rect.bottom - rect.height() / 5);
	}
}
