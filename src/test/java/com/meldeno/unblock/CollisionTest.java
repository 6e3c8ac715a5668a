/*
 * Checks ArbGlobalGame.checkRect on a rect inside another, a cross where no corner lies inside the
 * other rect, and two squares that only touch.
 */
package com.meldeno.unblock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.dalvevex.arbgameengine.ArbGlobalGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine's rectangle overlap: any shared area counts, a shared edge does not. */
@RunWith(RobolectricTestRunner.class)
public class CollisionTest
{
	@Test
	public void rectsOverlapWithoutACornerInside()
	{
		assertTrue(ArbGlobalGame.checkRect(new Rect(2, 2, 4, 4), new Rect(0, 0, 10, 10)));
		assertTrue(ArbGlobalGame.checkRect(new Rect(0, 4, 10, 6), new Rect(4, 0, 6, 10)));
		// Rect's right edge is exclusive, so the first square ends before x 5, where the second
		// begins.
		assertFalse(ArbGlobalGame.checkRect(new Rect(0, 0, 5, 5), new Rect(5, 0, 10, 5)));
	}
}
