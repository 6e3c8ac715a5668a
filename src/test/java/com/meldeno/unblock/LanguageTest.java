/*
 * Switches the language in the options and checks a panel text and the Arabic paint, then switches
 * back and checks the English text.
 */
package com.meldeno.unblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalvevex.arbgameengine.ArbDrawGame;
import com.dalvevex.arbgameengine.ArbGlobalGame.TypePage;
import com.dalvevex.arbgameengine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Arabic texts come from lang_ar and draw with the Arabic font; English from the strings. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest
{
	@Test
	public void arabicChosenInOptionsDrawsPanelTextsInArabic()
	{
		Device device = Device.start();
		// Option row 8 picks Arabic, and row 7 picks English.
		chooseLanguage(device, 8);

		device.play();
		device.openLevel(1);
		device.back();
		device.back();
		Device.waitPanel();
		assertEquals("المرحلة متوقفة", Global.getLang(R.string.level_pause));
		assertNotNull(ArbDrawGame.paintArabic.getTypeface());
		assertTrue(ArbDrawGame.paintArabic.getTextSize() > 10);

		device.tap(Global.mag.rectLevelMenu);
		device.waitMenu();
		chooseLanguage(device, 7);
		assertEquals("level paused", Global.getLang(R.string.level_pause));
	}

	/**
	 * Opens the options, waits for input, taps the row, then goes back twice to the menu.
	 */
	private static void chooseLanguage(Device device, int row)
	{
		device.tap(Global.mag.rectOption);
		Device.waitFor("options", () -> Global.typePage == TypePage.Option);
		Device.idle();
		device.tap(Global.mag.rectOptions[row]);
		device.back();
		device.back();
		device.waitMenu();
	}
}
