/*
 * Shows a rating dialog as soon as it is constructed, with OK and Cancel handled by one listener
 * that tells them apart by tag. OK calls ArbInternet.reatingApp and stores 1000000 through
 * ArbSettingGame.setRating, and either button then cancels the dialog. Any failure while building
 * it is reported with code Error0028.
 */
package com.dalvevex.arbgameengine;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.dalvevex.arbstandard.ArbInternet;

public class ArbRatingGame
{
	private Dialog dialogRating;
	/**
	 * Tag values set on the buttons and compared in setting_clicker; they only need to differ from
	 * each other.
	 */
	private int okID = 10, cancelID = 11;

	public ArbRatingGame()
	{
		if (dialogRating == null || !dialogRating.isShowing())
		{
			try
			{
				dialogRating = new Dialog(ArbGlobalGame.act);
				dialogRating.setTitle("Rating");
				dialogRating.setContentView(R.layout.dialog_rating_game);

				// Button OK
				Button buttonOK = dialogRating
						.findViewById(R.id.buttonOK);
				buttonOK.setTag(okID);
				buttonOK.setOnClickListener(new setting_clicker());

				// Button Cancel
				Button buttonCancel = dialogRating
						.findViewById(R.id.buttonCancel);
				buttonCancel.setTag(cancelID);
				buttonCancel.setOnClickListener(new setting_clicker());

				dialogRating.show();
			}
			catch (Exception ex)
			{
				ArbGlobalGame.Error(ArbMessageGame.Error0028, ex);
			}
		}
	}

	// Click handler for the rating buttons
	private class setting_clicker implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// The tag was stored as an autoboxed Integer, so unboxing gives back okID or cancelID.
			int id = (Integer) (v.getTag());
			if (id == okID)
			{
				ArbInternet.reatingApp(ArbGlobalGame.act);
				ArbSettingGame.setRating(1000000);
			}
			dialogRating.cancel();
		}
	}

}
