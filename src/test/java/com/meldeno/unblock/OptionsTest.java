/*
 * Toggles four options and binds two joystick keys on the option page, then leaves with two Backs.
 * It checks the stored values, and that startSettingGame overwrites changed fields with them.
 */
package com.meldeno.unblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.KeyEvent;

import com.dalvevex.arbgameengine.ArbGlobalGame.TypePage;
import com.dalvevex.arbgameengine.ArbSettingGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Options toggled and keys bound, saved by Back twice and read back as a start reads them. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest
{
	@Test
	public void optionsAreSavedOnBackAndReadBack()
	{
		Device device = Device.start();
		device.tap(Global.mag.rectOption);
		Device.waitFor("options", () -> Global.typePage == TypePage.Option);
		Device.idle();

		device.tap(Global.mag.rectOptions[2]);
		device.tap(Global.mag.rectOptions[3]);
		device.tap(Global.mag.rectOptions[4]);
		device.tap(Global.mag.rectOptions[5]);
		Rect music = Global.mag.rectOptions[2];
		// Samples the pixel half a row height in from the music row's left edge, at the row's
		// vertical centre.
		assertEquals(0xFF555555, Device.screen().getPixel(music.left + music.height() / 2, music.centerY()));

		// J goes to joystickLeftDown and K to joystickLeftUp, as the stored values show later, yet
		// the live field still reads Q here.
		device.tap(Global.mag.rectOptions[11]);
		device.key(KeyEvent.KEYCODE_J);
		device.key(KeyEvent.KEYCODE_K);
		assertEquals(KeyEvent.KEYCODE_Q, ArbSettingGame.joystickLeftUp);

		device.back();
		device.back();
		device.waitMenu();
		assertFalse(ArbSettingGame.getBool("isBackgroundMusic", true));
		assertFalse(ArbSettingGame.getBool("isPlaySound", true));
		assertEquals(KeyEvent.KEYCODE_J, ArbSettingGame.getInt("joystickLeftDown", 0));

		// Each field is set away from its saved value first, so the asserts below pass only if
		// startSettingGame reloads it from storage.
		ArbSettingGame.isBackgroundMusic = true;
		ArbSettingGame.isPlaySound = true;
		ArbSettingGame.isBigKey = false;
		ArbSettingGame.isMoveKey = false;
		ArbSettingGame.joystickLeftDown = KeyEvent.KEYCODE_A;
		ArbSettingGame.joystickLeftUp = KeyEvent.KEYCODE_Q;
		device.main.startSettingGame();
		assertFalse(ArbSettingGame.isBackgroundMusic);
		assertFalse(ArbSettingGame.isPlaySound);
		assertTrue(ArbSettingGame.isBigKey);
		assertTrue(ArbSettingGame.isMoveKey);
		assertEquals(KeyEvent.KEYCODE_J, ArbSettingGame.joystickLeftDown);
		assertEquals(KeyEvent.KEYCODE_K, ArbSettingGame.joystickLeftUp);
	}
}
