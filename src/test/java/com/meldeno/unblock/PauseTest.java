/*
 * Plays level 1 and checks that the pause panel stops the level clock. It checks that Play, and an
 * app stop and start, both return to the same board and score, and that Replay restores the start.
 */
package com.meldeno.unblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Back twice in play, or leaving the app, pauses; Play resumes the same board. */
@RunWith(RobolectricTestRunner.class)
public class PauseTest
{
	@Test
	public void backTwiceOrLeavingPausesAndPlayResumes()
	{
		Device device = Device.start();
		device.play();
		device.openLevel(1);
		device.dragCell(3, 0, 2, 0);
		Device.waitFor("play clock", () -> Global.timeLevel >= 1);

		device.back();
		Device.run(2500);
		device.back();
		assertFalse(Global.isScroulLevel);
		device.back();
		Device.waitPanel();
		Bitmap screen = Device.screen();
		Rect play = Global.mag.rectLevelPlay;
		assertEquals(0xFF27AE60, screen.getPixel(play.centerX(), play.bottom - play.height() / 5));

		// The panel holds the clock: 1500 ms later timeLevel has not moved.
		int seconds = Global.timeLevel;
		Device.run(1500);
		assertEquals(seconds, Global.timeLevel);

		device.tap(play);
		assertFalse(Global.isScroulLevel);
		assertEquals("H2", Device.cellType(3, 2));
		assertEquals(1, Global.scoreLevel);

		// Leaving the app through the controller also brings up the panel; after resuming, the
		// block is still at column 2 and one more move makes the score 2.
		device.controller.pause().stop();
		Device.waitPanel();
		device.controller.start().resume();
		device.tap(Global.mag.rectLevelPlay);
		assertFalse(Global.isScroulLevel);
		device.dragCell(3, 2, 1, 0);
		assertEquals("H2", Device.cellType(3, 3));
		assertEquals(2, Global.scoreLevel);

		device.back();
		device.back();
		Device.waitPanel();
		// Replay puts the block back at column 0 and the score to 0 once the set-level animation
		// ends.
		device.tap(Global.mag.rectLevelReplay);
		Device.waitFor("replay", () -> Global.animation.isEndSetLevel && !Global.isScroulLevel);
		assertEquals("H2", Device.cellType(3, 0));
		assertEquals(0, Global.scoreLevel);
	}
}
