/*
 * Drives the whole game by keys alone: it moves the menu selection, opens the level page and goes
 * back, opens level 1, then opens its panel and closes it again with the action key.
 */
package com.meldeno.unblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.KeyEvent;

import com.dalvevex.arbgameengine.ArbGlobalGame.TypePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The default hardware keys drive the menu, the level page, play and the panels. */
@RunWith(RobolectricTestRunner.class)
public class KeysTest
{
	/**
	 * W and X move the selection up and down, L acts, and O goes back.
	 */
	private static final int UP = KeyEvent.KEYCODE_W, DOWN = KeyEvent.KEYCODE_X, A = KeyEvent.KEYCODE_L,
			BACK = KeyEvent.KEYCODE_O;

	@Test
	public void defaultKeysDriveMenuLevelsPlayAndPanel()
	{
		Device device = Device.start();
		device.key(DOWN);
		device.key(DOWN);
		device.key(UP);
		Device.run(100);
		Rect play = Global.mag.rectPlay;
		// After two downs and one up, the Play button is not drawn in the checked colour.
		assertNotEquals(0xFF27AE60, Device.screen().getPixel(play.left + 10, play.top + 10));

		device.key(A);
		Device.waitFor("level page", () -> Global.typePage == TypePage.Level);
		Device.idle();
		device.key(BACK);
		device.waitMenu();

		// Back on the menu, one down and the action key reach the level page again.
		device.key(DOWN);
		device.key(A);
		Device.waitFor("level page", () -> Global.typePage == TypePage.Level);
		Device.idle();
		device.key(A);
		Device.waitFor("level 1", () -> Global.levelIndex == 1 && Global.animation.isEndSetLevel);
		Device.idle();

		device.key(BACK);
		Device.waitPanel();
		// The action key on the panel returns to the running board, with keyboard mode on.
		device.key(A);
		assertFalse(Global.isScroulLevel);
		assertTrue(Global.isKeyboard);
		assertEquals(TypePage.Game, Global.typePage);
	}
}
