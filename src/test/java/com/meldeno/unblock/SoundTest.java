/*
 * Hooks Robolectric's media player before the start, so each created player is recorded and each
 * raw-resource source is named by its start offset. It then opens options and checks that the
 * first player holds the click resource and is playing.
 */
package com.meldeno.unblock;

import static org.junit.Assert.assertEquals;

import com.dalvevex.arbgameengine.ArbGlobalGame.TypePage;
import com.dalvevex.arbgameengine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** A button press plays raw click. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest
{
	@Test
	public void buttonPlaysClick() throws Exception
	{
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
		// Giving every source a media info of 60000 ms lets the shadow players accept it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));

		Device device = Device.start();
		device.tap(Global.mag.rectOption);
		Device.waitFor("options", () -> Global.typePage == TypePage.Option);
		Device.run(100);

		// The expected source is rebuilt from the click resource's offset through the same
		// transform.
		long offset = device.main.getResources().openRawResourceFd(R.raw.click).getStartOffset();
		ShadowMediaPlayer sound = players.get(0);
		assertEquals(DataSource.toDataSource("raw@" + offset), sound.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, sound.getState());
	}
}
