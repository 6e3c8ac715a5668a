/*
 * Builds a fullscreen diagnostic dialog that writes engine state into the shared
 * ArbGlobalGame.message log and shows it together with messageProcess. showMessage works as a
 * toggle: calling it while the dialog is open dismisses it instead. Each opening appends a state
 * snapshot and the remaining heapedBitmap names to the log itself, so the text grows with every
 * opening until Clear empties both buffers.
 */
package com.dalvevex.arbgameengine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvevex.arbstandard.ArbInternet;

public class ArbMenuGame
{
	/**
	 * Kept between calls so a later showMessage can find the open dialog and close it.
	 */
	private Dialog dialogMessage;

	/**
	 * Show Message
	 */
	public void showMessage()
	{
		// Passes an empty extra note, so only the state snapshot is added.
		showMessage("");
	}

	/**
	 * Show Message
	 * 
	 * @param m
	 *            String
	 */
	@SuppressLint("InlinedApi")
	public void showMessage(String m)
	{
		// A new dialog is built only when none is showing; otherwise the else branch dismisses the
		// current one.
		if (dialogMessage == null || !dialogMessage.isShowing())
		{
			dialogMessage = new Dialog(ArbGlobalGame.act,
					android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
			dialogMessage.setTitle("Message");
			dialogMessage.setContentView(R.layout.dialog_message_game);

			// Ten blank lines and a separator set this snapshot apart from earlier log text,
			// because the snapshot is appended rather than replacing the log.
			for (int i = 0; i < 10; i++)
				ArbGlobalGame.AddMessage("");

			ArbGlobalGame.AddMessage("---------------------------------------------");

			if (ArbTypeGame.screenType == ArbTypeGame.ScreenType.Horizontal)
				ArbGlobalGame.AddMessage("True : isHorizontal");
			else
				ArbGlobalGame.AddMessage("False : isHorizontal");

			if (ArbGlobalGame.isAutoDraw)
				ArbGlobalGame.AddMessage("True : isAutoDraw");
			else
				ArbGlobalGame.AddMessage("False : isAutoDraw");

			if (ArbGlobalGame.isPause)
				ArbGlobalGame.AddMessage("True : isPause");
			else
				ArbGlobalGame.AddMessage("False : isPause");

			if (ArbGlobalGame.isScroulLevel)
				ArbGlobalGame.AddMessage("True : isScroulLevel");
			else
				ArbGlobalGame.AddMessage("False : isScroulLevel");

			if (ArbGlobalGame.isAnimation)
				ArbGlobalGame.AddMessage("True : isAnimation");
			else
				ArbGlobalGame.AddMessage("False : isAnimation");

			if (ArbGlobalGame.isKeyboard)
				ArbGlobalGame.AddMessage("True : isKeyboard");
			else
				ArbGlobalGame.AddMessage("False : isKeyboard");

			if (ArbGlobalGame.isStopTouch)
				ArbGlobalGame.AddMessage("True : isStopTouch");
			else
				ArbGlobalGame.AddMessage("False : isStopTouch");

			ArbGlobalGame.AddMessage("levelID"
					+ Integer.toString(ArbGlobalGame.levelID));

			// Only four page types get their own label, so the Option and Part pages fall through
			// and are logged as None.
			if (ArbGlobalGame.typePage == ArbGlobalGame.TypePage.Splash)
				ArbGlobalGame.AddMessage("Page : Splash");
			else if (ArbGlobalGame.typePage == ArbGlobalGame.TypePage.Menu)
				ArbGlobalGame.AddMessage("Page : Menu");
			else if (ArbGlobalGame.typePage == ArbGlobalGame.TypePage.Level)
				ArbGlobalGame.AddMessage("Page : Level");
			else if (ArbGlobalGame.typePage == ArbGlobalGame.TypePage.Game)
				ArbGlobalGame.AddMessage("Page : Game");
			else
				ArbGlobalGame.AddMessage("Page : None");
			ArbGlobalGame.AddMessage("RefreshRate: "
					+ Integer.toString(ArbGlobalGame.refreshRate));

			// Add Message Test /////////////////
			if (ArbGlobalGame.stateKey == ArbGlobalGame.StateKey.Up)
				ArbGlobalGame.AddMessage("StateKey : Up");
			else if (ArbGlobalGame.stateKey == ArbGlobalGame.StateKey.Down)
				ArbGlobalGame.AddMessage("StateKey : Down");
			else if (ArbGlobalGame.stateKey == ArbGlobalGame.StateKey.Left)
				ArbGlobalGame.AddMessage("StateKey : Left");
			else if (ArbGlobalGame.stateKey == ArbGlobalGame.StateKey.Right)
				ArbGlobalGame.AddMessage("StateKey : Right");
			else
				ArbGlobalGame.AddMessage("StateKey : None");

			ArbGlobalGame.AddMessage("----------m--------------");
			ArbGlobalGame.AddMessage(m);
			ArbGlobalGame.AddMessage("----------heaped--------------");

			// Each addMesDestroy call removes only the first matching entry and shifts later ones
			// down, so "button" is purged twice to drop up to two entries. The names filtered here
			// are left out of the heaped list printed below.
			ArbGlobalGame.addMesDestroy("button", false);
			ArbGlobalGame.addMesDestroy("button", false);
			ArbGlobalGame.addMesDestroy("background", false);
			ArbGlobalGame.addMesDestroy("ArbGlobalGame.bmpDraw", false);
			ArbGlobalGame.addMesDestroy("ArbGlobalGame.animation.bmpBack",
					false);

			// These extra names are filtered only while the Menu or Level page is active.
			if (ArbGlobalGame.typePage == ArbGlobalGame.TypePage.Menu)
			{
				ArbGlobalGame.addMesDestroy("logo", false);
				ArbGlobalGame.addMesDestroy("but_menu", false);
			}

			if (ArbGlobalGame.typePage == ArbGlobalGame.TypePage.Level)
			{
				ArbGlobalGame.addMesDestroy("logo_level", false);
			}

			// Filters character_00, character_01 and so on up to loadCharacter - 1; with
			// loadCharacter 3 that is character_00 to character_02.
			for (int i = 0; i < ArbTypeGame.loadCharacter; i++)
			{
				ArbGlobalGame.addMesDestroy("character_0" + Integer.toString(i),
						false);
			}

			// Whatever names remain after filtering are appended to the log, and empty slots are
			// skipped.
			for (int i = 0; i < ArbGlobalGame.heapedBitmap.length; i++)
				if (!ArbGlobalGame.heapedBitmap[i].equals(""))
					ArbGlobalGame.AddMessage(ArbGlobalGame.heapedBitmap[i]);

			// Declared final because the Clear listener below captures it.
			final TextView text = dialogMessage
					.findViewById(R.id.textMessage);
			text.setText(ArbGlobalGame.message);

			final TextView textProcess = dialogMessage
					.findViewById(R.id.textMessageProcess);
			textProcess.setText(ArbGlobalGame.messageProcess);

			Button buttonClear = dialogMessage
					.findViewById(R.id.buttonClear);
			buttonClear.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Clearing both shared buffers means the next opening shows only its new
					// snapshot.
					ArbGlobalGame.message = "";
					ArbGlobalGame.messageProcess = "";
					text.setText("");
					textProcess.setText("");
					dialogMessage.dismiss();
				}
			});

			Button buttonShare = dialogMessage
					.findViewById(R.id.buttonShare);
			buttonShare.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Shares the whole accumulated log, not just the latest snapshot.
					ArbInternet.shareText(ArbGlobalGame.act,
							ArbTypeGame.pathFile, ArbGlobalGame.message);
				}
			});
			dialogMessage.show();
		}
		else
			dialogMessage.dismiss();
	}
}
