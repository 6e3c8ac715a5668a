package com.meldeno.unblock;

import android.graphics.Bitmap;

import com.dalvevex.arbgameengine.ArbGlobalGame.TypePage;
import com.meldeno.unblock.stubs.ShadowDisplay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * The start: Main in its host (Robolectric), run until the menu is up or 60 s have passed; the
 * screen goes to target/screen.png. Not part of the test run: mvn test -Dtest=StartMain
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain
{
	@Test
	public void start() throws Exception
	{
		Robolectric.buildActivity(Main.class).setup();
		long end = System.currentTimeMillis() + 60000;
		// Polls in 20 ms steps; the deadline keeps a start that never reaches the menu from
		// hanging.
		while (!(Global.typePage == TypePage.Menu && Global.isKeyButton)
				&& System.currentTimeMillis() < end)
			Device.run(20);
		// Another half second, so the last frame is posted before it is read.
		Device.run(500);
		Bitmap screen = ShadowDisplay.screen();
		// Null when no frame was ever posted, and nothing is written then.
		if (screen != null)
		{
			FileOutputStream out = new FileOutputStream("target/screen.png");
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		System.out.println("Page reached: " + Global.typePage
				+ (screen == null ? ", nothing drawn" : ", screen in target/screen.png"));
		System.out.println(Global.message);
	}
}
