/*
 * Marks the app as debuggable, then reaches the log dialog in four ways: the menu key, option row
 * 1, the cleared-level panel, and through openLog. It checks that Share sends Global.message and
 * that Clear empties it. Option row 6 turns developer mode on, after which a board cell is drawn
 * in pure red, green or blue.
 */
package com.meldeno.unblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dalvevex.arbgameengine.ArbGlobalGame.TypePage;
import com.dalvevex.arbgameengine.ArbSettingGame;
import com.dalvevex.arbgameengine.ArbTypeGame;
import com.dalvevex.arbgameengine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A debuggable build gets the log dialog, the developer option, test ads, coloured cells. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperTest
{
	@Test
	public void debuggableBuildOpensLogAndColoursBoard()
	{
		// The flag is set before Main starts, so the engine reads a debuggable build from its
		// first check.
		RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		Device.seed("Version", "data", "indexMoreGames", "4");
		Device device = Device.start();
		// openLog compares against the latest dialog, so this also confirms the start left none.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("ca-app-pub-3940256099942544/6300978111", ArbTypeGame.adsID);

		Dialog log = openLog(device, () -> device.key(KeyEvent.KEYCODE_MENU));
		TextView text = log.findViewById(R.id.textMessage);
		assertTrue(text.getText().toString().contains("Page : Menu"));
		log.findViewById(R.id.buttonShare).performClick();
		Intent share = shadowOf(device.main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertEquals(Global.message, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
		log.findViewById(R.id.buttonClear).performClick();
		assertFalse(log.isShowing());
		// Clear both closes the dialog and empties the shared message.
		assertEquals("", Global.message);

		device.tap(Global.mag.rectOption);
		Device.waitFor("options", () -> Global.typePage == TypePage.Option);
		Device.idle();
		openLog(device, () -> device.tap(Global.mag.rectOptions[1])).dismiss();
		// Option row 6 turns developer mode on in ArbSettingGame.
		device.tap(Global.mag.rectOptions[6]);
		assertTrue(ArbSettingGame.isDeveloper);
		device.back();
		device.back();
		device.waitMenu();

		device.play();
		device.openLevel(1);
		Rect cell = Device.cellRect(0, 0);
		int colour = Device.screen().getPixel(cell.centerX(), cell.centerY());
		// In developer mode the cell is filled with one plain primary colour instead of its
		// picture.
		assertTrue(colour == Color.RED || colour == Color.GREEN || colour == Color.BLUE);
		device.back();
		device.back();
		Device.waitPanel();
		assertNotEquals(null, openLog(device, () -> device.tap(Global.mag.rectLevelMes)));
	}

	/**
	 * Runs the action and waits until a newer dialog than the one before it is the latest. The
	 * wait fails after 30 s when no dialog opens. The checks then require that the dialog is
	 * showing and has the process-message view.
	 */
	private static Dialog openLog(Device device, Runnable action)
	{
		Dialog last = ShadowDialog.getLatestDialog();
		action.run();
		Device.waitFor("log dialog", () -> ShadowDialog.getLatestDialog() != last);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(dialog.findViewById(R.id.textMessageProcess) != null);
		return dialog;
	}
}
