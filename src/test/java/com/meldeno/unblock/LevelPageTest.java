/*
 * Drives the level page through the shared Device helper and reads the engine's state back from
 * Global. It checks the tile colours on the drawn screen, the page index after each swipe or dot
 * tap, and the page type after tapping a locked tile.
 */
package com.meldeno.unblock;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.dalvevex.arbgameengine.ArbGlobalGame.TypePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Play opens the level page; pages turn by swipe and by dot; a locked level does nothing. */
@RunWith(RobolectricTestRunner.class)
public class LevelPageTest
{
	@Test
	public void levelPageTurnsAndKeepsLockedLevelsShut()
	{
		Device device = Device.start();
		device.play();

		Bitmap screen = Device.screen();
		Rect first = Global.mag.rectLevel[0];
		Rect second = Global.mag.rectLevel[1];
		assertEquals(0xFF2F6B3A, screen.getPixel(first.left + 8, first.top + 8));
		assertEquals(0xFF7A7A7A, screen.getPixel(second.left + 8, second.top + 8));

		device.tap(second);
		assertEquals(TypePage.Level, Global.typePage);

		float y = Global.mag.rectLevel[4].centerY();
		// Half of rangeMoveHorizontal is too short to turn a page, so the index stays at 0; the
		// 240-pixel drag below turns it to 1.
		float shortSwipe = Global.rangeMoveHorizontal / 2f;
		device.drag(300, y, 300 - shortSwipe, y);
		Device.idle();
		assertEquals(0, Global.indexPageLevel);

		device.drag(300, y, 60, y);
		Device.idle();
		assertEquals(1, Global.indexPageLevel);

		device.tap(Global.mag.rectLevelButton[7]);
		Device.idle();
		assertEquals(7, Global.indexPageLevel);

		// A rightward drag turns back one page, from 7 to 6.
		device.drag(60, y, 300, y);
		Device.idle();
		assertEquals(6, Global.indexPageLevel);
		assertEquals(8, Global.mag.rectLevelButton.length);
		assertEquals(20, Global.mag.rectLevel.length);

		// A second visit opens no further level.
		device.back();
		device.back();
		device.waitMenu();
		device.play();
		device.tap(Global.mag.rectLevelButton[0]);
		Device.idle();
		device.tap(Global.mag.rectLevel[1]);
		assertEquals(TypePage.Level, Global.typePage);
	}
}
