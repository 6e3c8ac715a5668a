/*
 * Presses the menu's Store rect three times. The first press opens the more-games dialog, whose
 * Close just shuts it, and the second starts a view of the developer page. The third opens the
 * dialog again, and its Play button both closes it and starts that view.
 */
package com.meldeno.unblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;

import com.dalvevex.arbgameengine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Store alternates between the more-games dialog and the developer's store page. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest
{
	private static final String DEVELOPER = "https://play.google.com/store/apps/developer?id=Example.Studio";

	@Test
	public void storeAlternatesDialogAndStorePage()
	{
		Device device = Device.start();

		Dialog dialog = pressStore(device);
		ListView list = dialog.findViewById(R.id.listView);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Sliding Tiles", list.getAdapter().getItem(0));
		dialog.findViewById(R.id.buttonClose).performClick();
		assertFalse(dialog.isShowing());

		device.tap(Global.mag.rectStore);
		// Waits with peek, which leaves the intent queued, then takes it with get.
		Device.waitFor("store page", () -> shadowOf(device.main).peekNextStartedActivity() != null);
		assertEquals(DEVELOPER, shadowOf(device.main).getNextStartedActivity().getDataString());
		Device.run(300);

		dialog = pressStore(device);
		dialog.findViewById(R.id.buttonPlay).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(DEVELOPER, shadowOf(device.main).getNextStartedActivity().getDataString());
	}

	private static Dialog pressStore(Device device)
	{
		// The dialog shown before the tap is kept, so the wait ends only when a new one appears,
		// not on one left from an earlier press.
		Dialog last = ShadowDialog.getLatestDialog();
		device.tap(Global.mag.rectStore);
		Device.waitFor("more games", () -> ShadowDialog.getLatestDialog() != last);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}
}
