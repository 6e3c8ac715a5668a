/*
 * Runs a 6 by 6 sliding-block puzzle on top of the engine's animation base class. startMath lays
 * out the board, the cell squares and the score panels once, beforeLevelThread clears the grid,
 * and afterLevelThread reads a level resource of per-cell piece numbers. convertWood then turns
 * runs of equal numbers into typed pieces, recorded only on their top or left cell. Touch flows
 * through onDownEvent, onMoveEvent and onUpEvent: a press picks a piece with getCell, moves redraw
 * it offset and clipped by getWoodMove, and a release snaps it to a cell, counts one move and
 * calls checkEnd. When the player piece reaches the exit, animationOut slides it off screen in
 * drawWood and the next level is shown, with touch ignored meanwhile.
 */
package com.meldeno.unblock;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dalvevex.arbgameengine.ArbAnimationEnemy;
import com.dalvevex.arbgameengine.ArbDrawGame;
import com.dalvevex.arbgameengine.ArbGlobalGame;
import com.dalvevex.arbstandard.ArbConvert;
import com.dalvevex.arbstandard.ArbFile;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Animation extends ArbAnimationEnemy
{
	/**
	 * Screen rectangles, all computed once in startMath from rectMain.
	 */
	private Rect rectPlay;
	private Rect rectBackValue;
	private Rect rectLogoAds;
	private Rect rectLevelValues;
	private Rect rectLevelValuesText;
	private Rect rectMoveValues;
	private Rect rectMoveValuesText;
	private Rect rectValue;

	private Bitmap bmpPlay;
	private Bitmap bmpBackValue;
	private Bitmap bmpLogoAds;
	
	private Bitmap bmpLevelValues;
	private Bitmap bmpMoveValues;
	
	/**
	 * One bitmap per piece type, stretched over the piece's full extent as given by getRect.
	 */
	private Bitmap bmpWoodPlayer;
	private Bitmap bmpWoodH2;
	private Bitmap bmpWoodH3;
	private Bitmap bmpWoodV2;
	private Bitmap bmpWoodV3;

	/**
	 * Exit marker to the right of the board in the player's row; setOut places it and drawOut
	 * draws it only once rowOut is set.
	 */
	private Rect rectOut;
	private Bitmap bmpOut;
	//============================================================

	private class TDown
	{
		/**
		 * Set by downEvent when a press lands on a piece, and cleared on a miss or after a
		 * release.
		 */
		public boolean isEnable = false;
		public int row = -1;
		public int col = -1;
		/**
		 * x and y hold the press point and moveX, moveY the latest finger point; getWoodMove
		 * offsets the piece by their difference along its axis.
		 */
		public float x = -1;
		public float y = -1;
		public float moveX = -1;
		public float moveY = -1;
	}
	private TDown down;
	
	//============================================================

	private enum TypeWood
	{
		/**
		 * None marks empty cells and also the non-head cells a piece covers. Player and H2 span
		 * two columns, H3 three, V2 two rows and V3 three, each extending right or down from its
		 * head.
		 */
		None, Player, H2, H3, V2, V3
	}
	
	private class TCell
	{
		/**
		 * Fixed screen square of this grid position, built once in startMath; getRect copies it
		 * instead of changing it.
		 */
		public Rect rect;
		public TypeWood type = TypeWood.None;
		/**
		 * Piece number read from the level file, -1 for empty. convertWood groups equal numbers,
		 * and moves change only type, never index.
		 */
		public int index = -1;
		
		public void clear()
		{
			type = TypeWood.None;
			index = -1;
		}
	}
	private TCell[][] cell;
	
	/**
	 * Row of the player piece found by setOut, -1 until a level with one is loaded; checkEnd and
	 * drawOut depend on it.
	 */
	private int rowOut = -1;
	/**
	 * -1 while idle; otherwise the pixel offset of the player during its exit slide, and any other
	 * value blocks touch input.
	 */
	private int animationOut = -1;
	
	//============================================================

	@Override
	public void startMath()
	{
		try
		{
			Global.message = "";
			// Six rows by six columns; the loops take rows from cell.length and columns from
			// cell[0].length.
			cell = new TCell[6][6];
			down = new TDown();
			
			bmpPlay = ArbDrawGame.getFileBitmap("back_play");
			bmpBackValue = ArbDrawGame.getFileBitmap("back_value");
			bmpLogoAds = ArbDrawGame.getFileBitmap("logo_ads");

			bmpWoodPlayer = ArbDrawGame.getFileBitmap("player");
			bmpWoodH2 = ArbDrawGame.getFileBitmap("wood_h_02");
			bmpWoodH3 = ArbDrawGame.getFileBitmap("wood_h_03");
			bmpWoodV2 = ArbDrawGame.getFileBitmap("wood_v_02");
			bmpWoodV3 = ArbDrawGame.getFileBitmap("wood_v_03");
			
			bmpOut = ArbDrawGame.getFileBitmap("out");
			
			// Board is a square as wide as the screen minus a 1/25 margin on each side, centred
			// vertically. For 1080 by 1920: padding 43, board 43..1037 so width 994, top
			// (1920-994)/2 = 463, bottom 1457.
			int tempPadding = rectMain.width() / 25;
			int tempLeft = tempPadding;
			int tempRight = rectMain.width() - tempPadding;
			int tempWidth = tempRight - tempLeft;
			int tempTop = (rectMain.height() - tempWidth) / 2;
			int tempBottom = tempTop + tempWidth;
			rectPlay = new Rect(tempLeft, tempTop, tempRight, tempBottom);
			
			// Top and bottom bars are two thirds of the gap above the board; with top 463 that is
			// 308 px each.
			int tempHeight = (int) (tempTop / 1.5);
			rectLogoAds = new Rect(0, 0, rectMain.width(), tempHeight);
			rectBackValue = new Rect(0, rectMain.height() - tempHeight, rectMain.width(), rectMain.height());

			// Cell size is the board width over the count: 994 / 6 = 165, so the cells span
			// 43..1033 and leave 4 spare pixels at the right and bottom.
			tempWidth = rectPlay.width() / cell.length;
			tempHeight = rectPlay.height() / cell[0].length;
			
			for (int row = 0; row < cell.length; row++)
			{
				for (int col = 0; col < cell[0].length; col++)
				{
					tempLeft = rectPlay.left + col * tempWidth;
					tempRight = tempLeft + tempWidth;
					tempTop = rectPlay.top + row * tempHeight;
					// Bottom is set from the width, so every cell is square; getRect and getCell
					// rely on that when they extend vertical pieces by width().
					tempBottom = tempTop + tempWidth;
					
					cell[row][col] = new TCell();
					cell[row][col].rect = new Rect(tempLeft, tempTop, tempRight, tempBottom);
				}
			}
				
			bmpLevelValues = ArbDrawGame.getFileBitmap("level_values");
			bmpMoveValues = ArbDrawGame.getFileBitmap("move_values");

			rectValue = new Rect(rectBackValue);
			ArbDrawGame.inflateRect(rectValue, rectBackValue.width() / -10, rectBackValue.height() / -4);

			tempTop = rectValue.top;
			tempLeft = rectValue.left;
			tempWidth = rectValue.width() / 2;
			tempHeight = rectValue.height();
			// Level box takes the left half of rectValue and the move box the right half, both at
			// full height.
			rectLevelValues = new Rect(tempLeft, tempTop, tempLeft + tempWidth, tempTop + tempHeight);
			
			tempLeft = rectValue.left + rectValue.width() / 2;
			tempWidth = rectValue.right;
			rectMoveValues = new Rect(tempLeft, tempTop, tempWidth, tempTop + tempHeight);

			// With isTextTop the text keeps the upper part of each box: a fifth is trimmed from
			// each side and 1/2.5 of the height from the bottom. Otherwise the level text is
			// pushed left by a double inset on its right, and the move text pushed right by a
			// double inset on its left.
			if(TypeGame.isTextTop)
			{
				rectLevelValuesText = new Rect(rectLevelValues);
				int tempPadX = rectLevelValuesText.width() / 5;
				int tempPadY = (int) (rectLevelValuesText.height() / 2.5);
				rectLevelValuesText.left += tempPadX;
				rectLevelValuesText.right -= tempPadX;
				rectLevelValuesText.bottom -= tempPadY;

				rectMoveValuesText = new Rect(rectMoveValues);
				rectMoveValuesText.left += tempPadX;
				rectMoveValuesText.right -= tempPadX;
				rectMoveValuesText.bottom -= tempPadY;
			}
			else
			{
				rectLevelValuesText = new Rect(rectLevelValues);
				int tempPadX = (int) (rectLevelValuesText.width() / 4.8);
				int tempPadY = (int) (rectLevelValuesText.height() / 3.8);
				rectLevelValuesText.left += tempPadX;
				rectLevelValuesText.right -= tempPadX * 2;
				rectLevelValuesText.top += tempPadY;
				rectLevelValuesText.bottom -= tempPadY;

				rectMoveValuesText = new Rect(rectMoveValues);
				rectMoveValuesText.left += tempPadX * 2;
				rectMoveValuesText.right -= tempPadX;
				rectMoveValuesText.top += tempPadY;
				rectMoveValuesText.bottom -= tempPadY;
			}
			
			// Base setup runs last, after all rectangles and bitmaps exist.
			super.startMath();
		}
		catch (Exception e)
		{
			Global.Error(Meg.Error002, e);
		}
	}

	@Override
	public void setLevelBackground(Canvas canvasGame, int index)
	{
		// Static art is painted onto the level background canvas, so drawLevel only has to draw
		// the exit, the pieces and the numbers.
		super.setLevelBackground(canvasGame, index);

		try
		{
			canvasGame.drawBitmap(bmpPlay, null, rectPlay, null);
			canvasGame.drawBitmap(bmpBackValue, null, rectBackValue, null);
			canvasGame.drawBitmap(bmpLogoAds, null, rectLogoAds, null);

			canvasGame.drawBitmap(bmpLevelValues, null, rectLevelValues, null);
			canvasGame.drawBitmap(bmpMoveValues, null, rectMoveValues, null);
		}
		catch (Exception e)
		{
			Global.Error(Meg.Error008, e);
		}
	}

	@Override
	public void beforeLevelThread(int index, boolean isPlay)
	{
		super.beforeLevelThread(index, isPlay);
		try
		{
			// Move counter for the new level, shown in the move box.
			Global.scoreLevel = 0;
			
			// Resetting exit state lets touch input through, and drawOut draws nothing until
			// setOut finds the player row.
			animationOut = -1;
			rowOut = -1;
			
			for(int col = 0; col < cell[0].length; col++)
			{
				for(int row = 0; row < cell.length; row++)
				{
					// Clearing index matters because loadFileLevel writes only as many cells as
					// the file has lines; any cell it doesn't reach stays empty.
					cell[row][col].clear();
				}
			}
			
			holdLevel = index;
			ArbGlobalGame.indexSeconds = 0;
		}
		catch (Exception e)
		{
			Global.Error(Meg.Error004, e);
		}
	}

	@Override
	public void afterLevelThread(int index, boolean isPlay)
	{
		super.afterLevelThread(index, isPlay);

		// Level files are read with index - 1, so level 1 uses the name built for 0.
		loadFileLevel(index - 1);

		// Unpausing follows the load so the board is filled before play resumes.
		Global.isPause = false;
		Global.isAnimation = true;
		setVisibilityAds(true);
	}

	//============================================================

	private void setWood(int row, int col, int countWood, int index, boolean isVertical)
	{
		// Called with row or col one past the end of a run. countWood counts cells after the
		// first, so 1 means a two-cell piece whose head is 2 back and 2 means three cells with the
		// head 3 back; longer runs mark nothing.
		if(isVertical)
		{ 
			if(countWood == 1)
			{
				cell[row - 2][col].type = TypeWood.V2;
			}
			else if(countWood == 2)
			{
				cell[row - 3][col].type = TypeWood.V3;
			}			
		}
		else
		{
			if(countWood == 1)
			{
				// Only a two-cell horizontal run numbered 0 becomes the player; a three-cell run
				// numbered 0 is an ordinary H3.
				if(index == 0)
				{
					cell[row][col - 2].type = TypeWood.Player;
				}
				else
				{
					cell[row][col - 2].type = TypeWood.H2;
				}
				
			}
			else if(countWood == 2)
			{
				cell[row][col - 3].type = TypeWood.H3;
			}			
		}
	}
	
	/**
	 * Rebuilds every type from the index grid: each row, then each column, is scanned for runs of
	 * equal numbers other than -1, and setWood marks the run's first cell. Example row 5, 5, -1:
	 * column 0 starts the run, column 1 raises countWood to 1, and column 2 ends it with
	 * setWood(row, 2, 1, 5, false), marking column 0 as H2.
	 */
	private void convertWood()
	{
		for(int col = 0; col < cell[0].length; col++)
		{
			for(int row = 0; row < cell.length; row++)
			{
				cell[row][col].type = TypeWood.None;
			}
		}

		//-----------------------------------------------------
		// Horizontal
		//-----------------------------------------------------
		
		for(int row = 0; row < cell.length; row++)
		{
			int holdIndex = -1;
			int countWood = 0;

			for (int col = 0; col < cell[0].length; col++)
			{
				// countWood is raised before the end test so that the last cell of a run is
				// counted.
				if (holdIndex == cell[row][col].index)
				{
					countWood++;
				}

				// End
				if (cell[row][col].index != holdIndex
					&& countWood > 0
					&& holdIndex != -1)
				{
					// Reached when the number changes after a run. Single cells have countWood 0
					// and are skipped, which is why pieces lying in the other direction mark
					// nothing in this pass.
					setWood(row, col, countWood, holdIndex, false);
				}

				// Start
				if (cell[row][col].index != -1
					&& cell[row][col].index != holdIndex)
				{
					holdIndex = cell[row][col].index;
					countWood = 0;
				}
				
				// An empty cell closes any run; the end test above has already handled it.
				if (cell[row][col].index == -1)
				{
					holdIndex = -1;
					countWood = 0;
				}
			}
			
			// A run touching the right edge has no following cell, so it ends here with col equal
			// to 6.
			if(countWood > 0 && holdIndex != -1)
			{
				setWood(row, cell[0].length, countWood, holdIndex, false);
			}
		}

		//-----------------------------------------------------
		// Vertical
		//-----------------------------------------------------
		for(int col = 0; col < cell[0].length; col++)
		{
			int holdIndex = -1;
			int countWood = 0;
			
			for(int row = 0; row < cell.length; row++)
			{
				if (holdIndex == cell[row][col].index)
				{
					countWood++;
				}
	
				// End
				if (cell[row][col].index != holdIndex
					&& countWood > 0
					&& holdIndex != -1)
				{
					setWood(row, col, countWood, holdIndex, true);
				}

				// Start
				if (cell[row][col].index != -1
					&& cell[row][col].index != holdIndex)
				{
					holdIndex = cell[row][col].index;
					countWood = 0;
				}
				
				if (cell[row][col].index == -1)
				{
					holdIndex = -1;
					countWood = 0;
				}
			}
			
			// Same edge case for a run reaching the bottom row.
			if(countWood > 0 && holdIndex != -1)
			{
				setWood(cell.length, col, countWood, holdIndex, true);
			}
		}
	}
	
	/**
	 * Reads one integer per line, row-major, into index, then rebuilds types and the exit. A file
	 * longer than 36 lines pushes row past 5; the exception lands in the catch after the cells
	 * already read, without running convertWood or setOut.
	 */
	private void loadFileLevel(int index)
	{
		String tempName = getFileName(index, Const.maxFileLevel);
		// When the name built for a positive index is "00", the highest level file number is used
		// instead.
		if (tempName.equals("00") && index > 0)
		{
			tempName = Integer.toString(Const.maxFileLevel);
		}

		int resourceID = ArbFile.getRawID(Global.act, "level_" + tempName);
		// A zero ID is treated as no resource, and the grid is left empty.
		if (resourceID != 0)
		{
			InputStream inputStream = Global.act.getResources().openRawResource(resourceID);
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

			int row = 0;
			int col = 0;
			
			// try-with-resources closes the reader, and the raw stream under it, on every exit.
			try (reader)
			{
				while (true)
				{
					String line = reader.readLine();
					if (line == null)
					{
						break;
					}
					
					cell[row][col].index = ArbConvert.StrToInt(line, -1);
					col++;
					
					// Wraps to the next row after six values.
					if(col >= cell[0].length)
					{
						col = 0;
						row++;
					}
				}

				// setOut reads types, so convertWood must run first.
				convertWood();
				setOut();
			}
			catch (Exception e)
			{
				Global.Error(Meg.Error003, e);
			}
		}
	}

	//============================================================

	private void setOut()
	{
		try
		{
			// Finds the first Player head in row-major order; isStop ends both loops.
			boolean isStop = false;
			for (int row = 0; row < cell.length; row++)
			{
				for (int col = 0; col < cell[0].length; col++)
				{
					if(cell[row][col].type == TypeWood.Player)
					{
						// Exit marker starts 2 px to the right of the row's last cell and reaches
						// the screen edge, 1/20 of a cell taller at top and bottom; with 165 px
						// cells that is 8 px each way.
						rectOut = new Rect(cell[row][cell[0].length - 1].rect);
						int tempHeight = rectOut.height() / 20;
						rectOut.top -= tempHeight;
						rectOut.left = rectOut.right + 2;
						rectOut.right = rectMain.right;
						rectOut.bottom += tempHeight;
						
						rowOut = row;
						
						isStop = true;
						break;
					}
				}
				
				if(isStop)
				{
					break;
				}
			}
		}
		catch (Exception e)
		{
			Global.Error(Meg.Error014, e);
		}
	}
	
	//============================================================
	
	private boolean isTypeNone(int row, int col, boolean isVertical)
	{
		// Tells whether a cell is free for a scan in the given direction. The cell must hold no
		// head, and covered cells count as filled only for pieces lying across the scan: with
		// isVertical, the tails of horizontal pieces to the left; otherwise, the tails of vertical
		// pieces above. Tails along the scan direction stay free because the scan reaches their
		// head and uses its full extent.
		boolean result = false;
		if(cell[row][col].type == TypeWood.None)
		{
			result = true;
			
			if (isVertical)
			{
				if(col >= 1 
					&& (cell[row][col - 1].type == TypeWood.H2 || cell[row][col - 1].type == TypeWood.Player))
				{
					result = false;
				}
				
				if(col >= 1 
					&& cell[row][col - 1].type == TypeWood.H3)
				{
					result = false;
				}
				
				if(col >= 2 
					&& cell[row][col - 2].type == TypeWood.H3)
				{
					result = false;
				}
				
			}
			else
			{
				if(row >= 1 
					&& cell[row - 1][col].type == TypeWood.V2)
				{
					result = false;
				}
				
				if(row >= 1 
					&& cell[row - 1][col].type == TypeWood.V3)
				{
					result = false;
				}
				
				if(row >= 2 
					&& cell[row - 2][col].type == TypeWood.V3)
				{
					result = false;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Shifts the piece's full rect by the drag delta along its axis, clamps it inside the board,
	 * then pushes it back against the nearest blocking extent. rect is changed in place, so
	 * callers pass a copy from getRect.
	 */
	private void getWoodMove(Rect rect, int row, int col)
	{
		if (cell[row][col].type == TypeWood.Player
			|| cell[row][col].type == TypeWood.H2
			|| cell[row][col].type == TypeWood.H3)
		{
			rect.left = (int) (rect.left + (down.moveX - down.x));
			rect.right = (int) (rect.right + (down.moveX - down.x));
			// Clamp to the board: a left edge of 30 against a board left of 43 moves the rect 13
			// px right.
			if (rect.left < rectPlay.left)
			{
				int tempWidth = rectPlay.left - rect.left;
				rect.left += tempWidth;
				rect.right += tempWidth;
			}
			if (rect.right > rectPlay.right)
			{
				int tempWidth = rect.right - rectPlay.right;
				rect.left -= tempWidth;
				rect.right -= tempWidth;
			}
			
			// Scans left from the head. An occupied cell whose extent reaches rect.left pushes the
			// rect to touch its right edge, and the method returns there, so the right scan is
			// skipped after a push from the left.
			for (int i = col - 1; i >= 0; i--)
			{
				if (isTypeNone(row, i, false) == false)
				{
					if (rect.left <= getRect(cell[row][i]).right)
					{
						int tempWidth = getRect(cell[row][i]).right - rect.left;
						rect.left += tempWidth;
						rect.right += tempWidth;
						return;
					}
				}
			}

			// Scanning right starts at col + 1, which for a multi-cell piece is its own tail.
			// Tails have type None, so isTypeNone passes over them unless a vertical piece covers
			// them.
			for (int i = col + 1; i < cell[0].length; i++)
			{
				if (isTypeNone(row, i, false) == false)
				{
					if (rect.right >= getRect(cell[row][i]).left)
					{
						int tempWidth = rect.right - getRect(cell[row][i]).left;
						rect.left -= tempWidth;
						rect.right -= tempWidth;
						break;
					}

				}
			}
		}
		
		// Vertical pieces take the same clamp and push steps using y and rows.
		if (cell[row][col].type == TypeWood.V2
			|| cell[row][col].type == TypeWood.V3)
		{
			rect.top = (int) (rect.top + (down.moveY - down.y));
			rect.bottom = (int) (rect.bottom + (down.moveY - down.y));
			
			if (rect.top < rectPlay.top)
			{
				int tempHeight = rectPlay.top - rect.top;
				rect.top += tempHeight;
				rect.bottom += tempHeight;
			}			
			if (rect.bottom > rectPlay.bottom)
			{
				int tempHeight = rect.bottom - rectPlay.bottom;
				rect.top -= tempHeight;
				rect.bottom -= tempHeight;
			}
			
			for (int i = row - 1; i >= 0; i--)
			{
				if (isTypeNone(i, col, true) == false)
				{					
					if (rect.top <= getRect(cell[i][col]).bottom)
					{
						int tempHeight = getRect(cell[i][col]).bottom - rect.top;
						rect.top += tempHeight;
						rect.bottom += tempHeight;
						return;
					}
				}
			}
			
			for (int i = row + 1; i < cell.length; i++)
			{
				if (isTypeNone(i, col, true) == false)
				{					
					if (rect.bottom >= getRect(cell[i][col]).top)
					{
						int tempHeight = rect.bottom - getRect(cell[i][col]).top;
						rect.top -= tempHeight;
						rect.bottom -= tempHeight;
						break;
					}
				}
			}			
		}
	}
	
	private void drawWood(Canvas canvasGame, Bitmap bitmap, Rect rect, int row, int col)
	{
		// Only the piece under the finger is offset; every other piece is drawn at its grid spot.
		if(down.isEnable && down.row == row && down.col == col)
		{
			getWoodMove(rect, row, col);
		}
		canvasGame.drawBitmap(bitmap, null, rect, null);
	}
	
	/**
	 * Returns a new rect spanning the whole piece from its head cell; a None cell gives just its
	 * own square. Because cells are square, width() also serves as the height step: a 165 px V3
	 * head gets bottom + 330.
	 */
	private Rect getRect(TCell cell)
	{
		Rect result = new Rect(cell.rect);
		
		if(cell.type == TypeWood.Player)
		{
			result.right += result.width();
		}
		else if(cell.type == TypeWood.H2)
		{
			result.right += result.width();
		}
		else if(cell.type == TypeWood.H3)
		{
			result.right += result.width() * 2;
		}
		else if(cell.type == TypeWood.V2)
		{
			result.bottom += result.width();
		}
		else if(cell.type == TypeWood.V3)
		{
			result.bottom += result.width() * 2;
		}
		
		return result;
	}
	
	private void drawOut(Canvas canvasGame)
	{
		// Nothing is drawn before setOut finds a player row.
		if(rowOut != -1)
		{
			try
			{
				if(rectOut != null)
				{
					canvasGame.drawBitmap(bmpOut, null, rectOut, null);
				}
			}
			catch (Exception e)
			{
				Global.Error(Meg.Error013, e);
			}
		}
	}
	
	private void drawWood(Canvas canvasGame)
	{
		try
		{
			for (int row = 0; row < cell.length; row++)
			{
				for (int col = 0; col < cell[0].length; col++)
				{
					if(cell[row][col].type != TypeWood.None)
					{
						Bitmap bitmap = null;
						if(cell[row][col].type == TypeWood.Player)
						{
							bitmap = bmpWoodPlayer;
							// During the exit slide the player is drawn offset by animationOut,
							// which grows by a 25th of the piece width each frame. A 330 px player
							// with left 703 moves 13 px a frame and passes 1080 after 30 frames,
							// which ends the slide and shows the next level.
							if(animationOut != -1)
							{
								Rect rect = new Rect(getRect(cell[row][col]));
								int tempSpeed = rect.width() / 25;
								animationOut += tempSpeed;
								rect.left += animationOut;
								rect.right += animationOut;
								drawWood(canvasGame, bitmap, rect, row, col);
								
								if(rect.left > rectMain.right)
								{
									animationOut = -1;
									showNextLevel();
								}
							}
							else
							{
								drawWood(canvasGame, bitmap, getRect(cell[row][col]), row, col);
							}
						}
						else
						{
							if(cell[row][col].type == TypeWood.H2)
							{
								bitmap = bmpWoodH2;
							}
							else if(cell[row][col].type == TypeWood.H3)
							{
								bitmap = bmpWoodH3;
							}
							else if(cell[row][col].type == TypeWood.V2)
							{
								bitmap = bmpWoodV2;
							}
							else if(cell[row][col].type == TypeWood.V3)
							{
								bitmap = bmpWoodV3;
							}
							
							if(bitmap != null)
							{
								drawWood(canvasGame, bitmap, getRect(cell[row][col]), row, col);
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			Global.Error(Meg.Error013, e);
		}
	}
	
	private void drawPath(Canvas canvasGame)
	{
		try
		{
			Paint tempPaint = new Paint();
			tempPaint.setStyle(Paint.Style.FILL);
			tempPaint.setColor(0xff556d6f);
			canvasGame.drawRect(rectPlay, tempPaint);

			// Developer view: the board is filled with one colour, then each cell is tinted red,
			// green or blue by a counter that also steps once per column. Column 0 gets counts 2
			// to 7, which gives green, red, green, blue, red, blue.
			int count = 0;
			for (int col = 0; col < cell[0].length; col++)
			{
				count++;
				
				for (int row = 0; row < cell.length; row++)
				{
					count++;
					
					if (count % 3 == 0)
					{
						tempPaint.setColor(Color.RED);
					}
					else if (count % 2 == 0)
					{
						tempPaint.setColor(Color.GREEN);
					}
					else
					{
						tempPaint.setColor(Color.BLUE);
					}
					
					canvasGame.drawRect(cell[row][col].rect, tempPaint);
				}
			}
		}
		catch (Exception e)
		{
			Global.Error(Meg.Error012, e);
		}
	}
	
	@Override
	public void drawLevel()
	{
		super.drawLevel();

		// Each frame draws onto Global.bmpDraw in this order: exit, optional debug grid, pieces,
		// then level number and move count. The debug grid covers the board, so the pieces must be
		// drawn after it.
		Canvas canvasGame = new Canvas(Global.bmpDraw);
		try
		{
			drawOut(canvasGame);
			
			if (Global.isDeveloper)
			{
				drawPath(canvasGame);
			} 
			drawWood(canvasGame);

			ArbDrawGame.drawText(canvasGame, rectLevelValuesText, "", Global.levelIndex, 7, 1);
			ArbDrawGame.drawText(canvasGame, rectMoveValuesText, "", Global.scoreLevel, 7, 1);
		}
		catch (Exception e)
		{
			Global.Error(Meg.Error001, e);
		}
	}

	//============================================================
	
	private int getCell(float x, float y)
	{
		// Hit test: returns the encoded row and col of the first head, in row-major order, whose
		// full extent holds the point, or -1 when none does. The extents match getRect, and
		// downEvent decodes the result.
		try
		{
			for (int row = 0; row < cell.length; row++)
			{
				for (int col = 0; col < cell[0].length; col++)
				{
					if(cell[row][col].type == TypeWood.Player)
					{
						Rect rect = new Rect(cell[row][col].rect);
						rect.right += rect.width();
						
						if(Global.checkRect(rect, x, y))
						{
							return Global.encodeNumber(row, col);
						}
					}
					else if(cell[row][col].type == TypeWood.H2)
					{
						Rect rect = new Rect(cell[row][col].rect);
						rect.right += rect.width();
						
						if(Global.checkRect(rect, x, y))
						{
							return Global.encodeNumber(row, col);
						}
					}
					else if(cell[row][col].type == TypeWood.H3)
					{
						Rect rect = new Rect(cell[row][col].rect);
						rect.right += rect.width() * 2;
						
						if(Global.checkRect(rect, x, y))
						{
							return Global.encodeNumber(row, col);
						}
					}
					else if(cell[row][col].type == TypeWood.V2)
					{
						Rect rect = new Rect(cell[row][col].rect);
						rect.bottom += rect.width();
						
						if(Global.checkRect(rect, x, y))
						{
							return Global.encodeNumber(row, col);
						}
					}
					else if(cell[row][col].type == TypeWood.V3)
					{
						Rect rect = new Rect(cell[row][col].rect);
						rect.bottom += rect.width() * 2;
						
						if(Global.checkRect(rect, x, y))
						{
							return Global.encodeNumber(row, col);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			Global.Error(Meg.Error013, e);
		}
		
		return -1;
	}
	
	private boolean checkCell(int rowStart, int colStart, int rowEnd, int colEnd)
	{
		// False when the target cell (rowEnd, colEnd) lies inside any piece other than the one at
		// the start cell. An H3 head at (2,1) covers (2,1) to (2,3), so target (2,3) fails. break
		// leaves only the inner loop, but result never returns to true, so later rows can't undo a
		// false.
		boolean result = true;
		
		try
		{
			for (int row = 0; row < cell.length; row++)
			{
				for (int col = 0; col < cell[0].length; col++)
				{
					if(rowStart == row && colStart == col)
					{
						continue;
					}
					
					if(cell[row][col].type == TypeWood.Player)
					{
						if(row == rowEnd && col == colEnd)
						{
							result = false;
							break;
						}

						if(row == rowEnd && col + 1 == colEnd)
						{
							result = false;
							break;
						}
					}
					else if(cell[row][col].type == TypeWood.H2)
					{
						if(row == rowEnd && col == colEnd)
						{
							result = false;
							break;
						}

						if(row == rowEnd && col + 1 == colEnd)
						{
							result = false;
							break;
						}
					}
					
					else if(cell[row][col].type == TypeWood.H3)
					{
						if(row == rowEnd && col == colEnd)
						{
							result = false;
							break;
						}

						if(row == rowEnd && col + 1 == colEnd)
						{
							result = false;
							break;
						}
						
						if(row == rowEnd && col + 2 == colEnd)
						{
							result = false;
							break;
						}
					}
					else if(cell[row][col].type == TypeWood.V2)
					{
						if(row == rowEnd && col == colEnd)
						{
							result = false;
							break;
						}

						if(row + 1 == rowEnd && col == colEnd)
						{
							result = false;
							break;
						}
					}
					else if(cell[row][col].type == TypeWood.V3)
					{
						if(row == rowEnd && col == colEnd)
						{
							result = false;
							break;
						}

						if(row + 1 == rowEnd && col == colEnd)
						{
							result = false;
							break;
						}
						
						if(row + 2 == rowEnd && col == colEnd)
						{
							result = false;
							break;
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			Global.Error(Meg.Error013, e);
		}
		
		return result;
	}
	
	private void downEvent(float x, float y)
	{
		int cellNumber = getCell(x, y);

		if (cellNumber != -1)
		{
			down.row = Global.decodeNumber(cellNumber, false);
			down.col = Global.decodeNumber(cellNumber, true);

			// Start and current points are equal, so the first redraw shows no offset.
			down.x = x;
			down.y = y;
			down.moveX = x;
			down.moveY = y;
			down.isEnable = true;

			Global.AddMessage("-----downEvent");
			Global.AddMessage("row: " + Integer.toString(down.row));
			Global.AddMessage("col: " + Integer.toString(down.col));
		}
		else
		{
			// A press that misses every piece disables dragging, so move events do nothing until
			// the next press.
			down.isEnable = false;
		}
	}

	private void moveEvent(float x, float y)
	{
		if (down.isEnable)
		{
			down.moveX = x;
			down.moveY = y;
			// Redraw so drawWood shows the piece at the new finger offset.
			Global.mag.drawGame();
		}
	}

	private void checkEnd()
	{
		// A win needs the player head in the second-to-last column, so its two cells fill the last
		// two columns beside the exit. Setting animationOut to 0 starts the slide and blocks
		// touch; the loop then requests 100 redraws, each advancing the slide when it reaches
		// drawWood.
		if(rowOut != -1)
		{
			if(cell[rowOut][cell[0].length - 2].type == TypeWood.Player)
			{
				animationOut = 0;
				for(int i = 0; i < 100; i++)
				{
					Global.mag.drawGame();
				}
			}
		}
	}

	@Override
	public void addScoreValue(int scoreValue)
	{
		// Adds to both the running total and the level's count; upEvent passes 1 for each
		// completed move.
		ArbGlobalGame.scoreValue += scoreValue;
		ArbGlobalGame.scoreLevel += scoreValue;
	}
	
	private void upEvent(float x, float y)
	{
		// The dragged extent rectDown is computed as it is drawn, then the grid is searched for
		// the cell in the piece's row or column that holds its leading edge. If the next cell is
		// empty and the edge is past that cell's middle, the head goes to the next cell; otherwise
		// it goes to the cell itself unless that is the start. With column 2 at 373..538, left 460
		// passes 455 and lands in column 3 if it is empty, and left 420 lands in column 2.
		if (down.isEnable)
		{
			if(cell[down.row][down.col].type != TypeWood.None)
			{
				Global.AddMessage("--------------upEvent");
				Rect rectDown = getRect(cell[down.row][down.col]);
				getWoodMove(rectDown, down.row, down.col);
				
				for (int row = 0; row < cell.length; row++)
				{
					for (int col = 0; col < cell[0].length; col++)
					{
						// A candidate must be free for a horizontal piece, meaning no head and not
						// under a vertical piece, or be the start cell itself.
						if(isTypeNone(row, col, false) || (row == down.row && col == down.col))
						{
							if(cell[down.row][down.col].type == TypeWood.Player
								|| cell[down.row][down.col].type == TypeWood.H2
								|| cell[down.row][down.col].type == TypeWood.H3)
							{
								if(down.row == row 
									&& rectDown.left >= cell[row][col].rect.left
									&& rectDown.left < cell[row][col].rect.right)
								{
									int tempCol = col + 1;
									if(tempCol < cell[0].length && cell[row][tempCol].type == TypeWood.None)
									{
										int tempWidth = cell[row][col].rect.width() / 2;
										if(rectDown.left >= cell[row][col].rect.left + tempWidth 
											&& rectDown.left <= cell[row][col].rect.right)
										{
											Global.AddMessage("-----OK1");
											
											if(checkCell(down.row, down.col, row, tempCol))
											{
												// Only the head type moves; index stays and tails
												// stay None, so drawing and collisions from now on
												// follow type alone.
												cell[row][tempCol].type = cell[down.row][down.col].type;
												cell[down.row][down.col].type = TypeWood.None;
												
												// Dragging is disabled before the redraw so the
												// piece is drawn at its new cell without an offset;
												// then the move is counted and the win is checked.
												down.isEnable = false;
												Global.mag.drawGame();
												
												addScoreValue(1);
												checkEnd();
												return;
											}
										}
									}
									
									if(row != down.row || col != down.col)
									{
										Global.AddMessage("-----OK2");
										
										if(checkCell(down.row, down.col, row, col))
										{
											cell[row][col].type = cell[down.row][down.col].type;
											cell[down.row][down.col].type = TypeWood.None;
											
											down.isEnable = false;
											Global.mag.drawGame();
											
											addScoreValue(1);
											checkEnd();
											return;
										}
									}
								}
							}
						}
						
						// Same search for vertical pieces, using tops and rows.
						if(isTypeNone(row, col, true) || (row == down.row && col == down.col))
						{
							if(cell[down.row][down.col].type == TypeWood.V2
								|| cell[down.row][down.col].type == TypeWood.V3)
							{
								if(down.col == col 
									&& rectDown.top >= cell[row][col].rect.top
									&& rectDown.top < cell[row][col].rect.bottom)
								{
									int tempRow = row + 1;
									if(tempRow < cell.length && cell[tempRow][col].type == TypeWood.None)
									{
										int tempHeight = cell[row][col].rect.width() / 2;
										if(rectDown.top >= cell[row][col].rect.top + tempHeight 
											&& rectDown.top <= cell[row][col].rect.bottom)
										{
											Global.AddMessage("-----OK5");
											
											if(checkCell(down.row, down.col, tempRow, col))
											{
												cell[tempRow][col].type = cell[down.row][down.col].type;
												cell[down.row][down.col].type = TypeWood.None;
												
												down.isEnable = false;
												Global.mag.drawGame();
												
												addScoreValue(1);
												checkEnd();
												return;
											}
										}
									}

									if(row != down.row || col != down.col)
									{
										Global.AddMessage("-----OK6");

										if(checkCell(down.row, down.col, row, col))
										{
											cell[row][col].type = cell[down.row][down.col].type;
											cell[down.row][down.col].type = TypeWood.None;
											
											down.isEnable = false;
											Global.mag.drawGame();
											
											addScoreValue(1);
											checkEnd();
											return;
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// No target was accepted and the grid is unchanged, so this redraw shows the piece back at
		// its start.
		down.isEnable = false;
		Global.mag.drawGame();
		
		Global.AddMessage("-----OK000000");
	}

	//============================================================

	@Override
	public void onDownEvent(float x, float y)
	{
		// Touch is ignored while the exit slide runs.
		if(animationOut == -1)
		{
			super.onDownEvent(x, y);
			downEvent(x, y);
		}
	}

	@Override
	public void onMoveEvent(float x, float y)
	{
		if(animationOut == -1)
		{
			super.onMoveEvent(x, y);
			moveEvent(x, y);
		}
	}

	@Override
	public void onUpEvent(float x, float y)
	{
		// A release during the slide is dropped too, so no move can be counted after the win.
		if(animationOut == -1)
		{
			super.onUpEvent(x, y);
			upEvent(x, y);
		}
	}
}
