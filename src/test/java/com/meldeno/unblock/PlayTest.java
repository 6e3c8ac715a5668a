package com.meldeno.unblock;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Level 1's board as its file has it; a drag moves a block along its axis and counts. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest
{
	@Test
	public void dragMovesBlockToACellAndCountsTheMove()
	{
		Device device = Device.start();
		device.play();
		device.openLevel(1);

		// level_00: the block to free at row 2, columns 3-4; block 1 across at row 3, columns 0-1
		assertEquals("Player", Device.cellType(2, 3));
		assertEquals("H2", Device.cellType(3, 0));
		Bitmap screen = Device.screen();
		assertEquals(0xFFD7263D, pixel(screen, 2, 4));
		assertEquals(0xFFC8A165, pixel(screen, 3, 1));
		assertEquals(0xFF6B5B4B, pixel(screen, 3, 2));

		// A drag of 2.3 columns with 0.4 rows of drift lands the block on a whole cell, two to the
		// right.
		device.dragCell(3, 0, 2.3f, 0.4f);
		assertEquals("H2", Device.cellType(3, 2));
		assertEquals("None", Device.cellType(3, 0));
		assertEquals(1, Global.scoreLevel);

		// A drag across the block's axis neither moves it nor counts.
		device.dragCell(3, 2, 0, 2);
		assertEquals("H2", Device.cellType(3, 2));
		assertEquals(1, Global.scoreLevel);

		// Five columns asked: the block stops at columns 4 and 5 and counts one move.
		device.dragCell(3, 2, 5, 0);
		assertEquals("H2", Device.cellType(3, 4));
		assertEquals(2, Global.scoreLevel);
		screen = Device.screen();
		assertEquals(0xFFC8A165, pixel(screen, 3, 5));
		assertEquals(0xFF6B5B4B, pixel(screen, 3, 1));

		// A tap is not a drag, so the player block stays and the score holds.
		device.tap(Device.cellRect(2, 3));
		assertEquals("Player", Device.cellType(2, 3));
		assertEquals(2, Global.scoreLevel);
	}

	/**
	 * Colour at the centre of a cell, given row then column.
	 */
	private static int pixel(Bitmap screen, int row, int col)
	{
		Rect rect = Device.cellRect(row, col);
		return screen.getPixel(rect.centerX(), rect.centerY());
	}
}
