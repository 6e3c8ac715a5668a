/*
 * Sets the rating counter, plays once and returns to the menu, then works the dialog found there.
 * Cancel closes it, starts no activity and moves the count from 10 to 11; OK starts a view of the
 * app's store page.
 */
package com.meldeno.unblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.dalvevex.arbgameengine.ArbSettingGame;
import com.dalvevex.arbgameengine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rating dialog on every 10th Play; OK opens this app's page and ends the prompts. */
@RunWith(RobolectricTestRunner.class)
public class RatingTest
{
	@Test
	public void ratingDialogOnTenthCount()
	{
		Device device = Device.start();
		ArbSettingGame.setRating(10);
		Dialog dialog = playAndGetDialog(device);
		dialog.findViewById(R.id.buttonCancel).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(device.main).getNextStartedActivity());
		assertEquals(11, ArbSettingGame.getRating());

		ArbSettingGame.setRating(20);
		dialog = playAndGetDialog(device);
		dialog.findViewById(R.id.buttonOK).performClick();
		assertEquals("https://play.google.com/store/apps/details?id=com.meldeno.unblock",
				shadowOf(device.main).getNextStartedActivity().getDataString());
		// After OK the count holds 1000000, and the next round opens no new dialog, so the latest
		// dialog is still this one.
		assertEquals(1000000, ArbSettingGame.getRating());

		playAndGetDialog(device);
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}

	private static Dialog playAndGetDialog(Device device)
	{
		device.play();
		Device.run(200);
		// Two Backs return from the level page to the menu; the dialog is read only after the menu
		// is up.
		device.back();
		device.back();
		device.waitMenu();
		return ShadowDialog.getLatestDialog();
	}
}
