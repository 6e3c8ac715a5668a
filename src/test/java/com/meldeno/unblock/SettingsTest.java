/*
 * Seeds stored settings before the start, then checks what the start reads: a stored false, a
 * default for an unstored key, and a more-games index moved from 1 to 2. It also checks the
 * more-games dialog with three entries.
 */
package com.meldeno.unblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import com.dalvevex.arbgameengine.ArbSettingGame;
import com.dalvevex.arbgameengine.R;
import com.dalvevex.arbstandard.ArbSQLiteDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A later start: the table script is not run again, settings come back, defaults fill gaps. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
	@Test
	public void secondStartKeepsSettingsAndOffersMoreGames()
	{
		Device.seed("Version", "data", "indexMoreGames", "1", "isPlaySound", "false");
		Device device = Device.start();

		assertFalse(ArbSettingGame.isPlaySound);
		assertTrue(ArbSettingGame.isBackgroundMusic);
		// The seeded indexMoreGames of 1 reads back as 2 after this start.
		assertEquals(2, ArbSettingGame.indexMoreGames());
		assertTrue(Global.OpenConnection());
		assertEquals("false", ArbSettingGame.getStr("isPlaySound", ""));
		assertEquals(7, ArbSettingGame.getInt("missing", 7));

		// A separate database named empty has no such rows, so its getters give back their
		// defaults: "none" and true.
		ArbSQLiteDB empty = new ArbSQLiteDB(device.main, "empty");
		assertTrue(empty.open());
		assertEquals("none", empty.getValueStr("options", "Name", "key = 'Version'", "none"));
		assertTrue(empty.getValueBool("options", "Name", "key = 'isPlaySound'", true));

		Device.waitFor("more games", () -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(3, ((ListView) dialog.findViewById(R.id.listView)).getAdapter().getCount());
	}
}
