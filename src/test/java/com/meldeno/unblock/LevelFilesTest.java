/*
 * Loads each of 42 levels through the animation's loader and compares the cell types it sets with
 * those parsed from the raw level file. A breadth-first search proves that each level can be
 * solved. On the last board, two drags check that a blocked block does not move and that no move
 * is counted.
 */
package com.meldeno.unblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Every level file loads through the game's loader into the blocks it holds, and can be solved. */
@RunWith(RobolectricTestRunner.class)
public class LevelFilesTest
{
	@Test
	public void everyLevelLoadsItsFileAndHasASolution() throws Exception
	{
		Device device = Device.start();
		device.play();
		device.openLevel(1);

		for (int level = 1; level <= 42; level++)
		{
			// Levels 1 to 40 read level_00 to level_39 and level 41 reads level_40; for level 42,
			// (42 - 1) % 40 gives 1, so it reads level_01.
			String file = level == 41 ? "level_40" : String.format("level_%02d", (level - 1) % 40);
			List<int[]> blocks = blocks(file, read(device.main, file));
			// The loader is called directly, with no taps, to replace the open board with the
			// given level.
			Global.animation.beforeLevelThread(level, true);
			Global.animation.afterLevelThread(level, true);

			// Only each block's first cell is expected to carry a type: Player for block 0, or V
			// or H and the length; every other cell is None.
			String[][] types = new String[6][6];
			for (String[] row : types)
				java.util.Arrays.fill(row, "None");
			for (int i = 0; i < blocks.size(); i++)
			{
				int[] block = blocks.get(i);
				types[block[0]][block[1]] = i == 0 ? "Player" : (block[3] == 1 ? "V" : "H") + block[2];
			}
			for (int row = 0; row < 6; row++)
				for (int col = 0; col < 6; col++)
					assertEquals(file + " " + row + "," + col, types[row][col], Device.cellType(row, col));
			assertTrue(file + " has a solution", solvable(blocks));
		}

		// Level 42 shows level_01: block 0 at row 2, columns 2-3, stopped by block 4 down column
		// 4; block 1 down column 3 below it, stopped by block 0.
		int moves = Global.scoreLevel;
		// Block 0 is dragged two cells right; block 4 stops it, so it stays at column 2.
		device.dragCell(2, 2, 2, 0);
		assertEquals("Player", Device.cellType(2, 2));
		device.dragCell(3, 3, 0, -2);
		assertEquals("V2", Device.cellType(3, 3));
		// Drags that move nothing add no move to the score.
		assertEquals(moves, Global.scoreLevel);
	}

	/**
	 * The file must hold exactly 36 integers, one per line, read row by row; a 37th line fails the
	 * check.
	 */
	private static int[][] read(Context context, String file) throws Exception
	{
		int id = context.getResources().getIdentifier(file, "raw", context.getPackageName());
		BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(id)));
		int[][] grid = new int[6][6];
		for (int i = 0; i < 36; i++)
			grid[i / 6][i % 6] = Integer.parseInt(reader.readLine().trim());
		assertEquals(file + " holds 36 lines", null, reader.readLine());
		return grid;
	}

	/** Blocks as {row, col, length, vertical}, the block to free (0) first. */
	private static List<int[]> blocks(String file, int[][] grid)
	{
		List<int[]> blocks = new ArrayList<int[]>();
		for (int index = 0; index < 36; index++)
		{
			List<int[]> cells = new ArrayList<int[]>();
			for (int row = 0; row < 6; row++)
				for (int col = 0; col < 6; col++)
					if (grid[row][col] == index)
						cells.add(new int[] { row, col });
			if (cells.isEmpty())
				continue;
			int[] first = cells.get(0), last = cells.get(cells.size() - 1);
			int vertical = first[1] == last[1] && cells.size() > 1 ? 1 : 0;
			boolean straight = vertical == 1 ? last[0] - first[0] == cells.size() - 1
					: first[0] == last[0] && last[1] - first[1] == cells.size() - 1;
			assertTrue(file + " block " + index, straight && cells.size() >= 2 && cells.size() <= 3);
			blocks.add(new int[] { first[0], first[1], cells.size(), vertical });
		}
		int[] free = blocks.get(0);
		// The first block must be index 0, and it must be horizontal and two cells long.
		assertTrue(file + " block 0", grid[free[0]][free[1]] == 0 && free[2] == 2 && free[3] == 0);
		return blocks;
	}

	/** Breadth-first search over block positions until block 0 reaches the exit column. */
	private static boolean solvable(List<int[]> blocks)
	{
		int[] start = new int[blocks.size()];
		// A state holds each block's position along its own axis: the row of a vertical block, the
		// column of a horizontal one.
		for (int i = 0; i < start.length; i++)
			start[i] = blocks.get(i)[3] == 1 ? blocks.get(i)[0] : blocks.get(i)[1];
		Set<String> seen = new HashSet<String>();
		ArrayDeque<int[]> queue = new ArrayDeque<int[]>();
		queue.add(start);
		seen.add(java.util.Arrays.toString(start));
		while (!queue.isEmpty())
		{
			int[] state = queue.poll();
			// Column 4 puts the two cells of block 0 on columns 4 and 5, against the right edge.
			if (state[0] == 4)
				return true;
			boolean[][] used = new boolean[6][6];
			for (int i = 0; i < state.length; i++)
				for (int k = 0; k < blocks.get(i)[2]; k++)
					if (blocks.get(i)[3] == 1)
						used[state[i] + k][blocks.get(i)[1]] = true;
					else
						used[blocks.get(i)[0]][state[i] + k] = true;
			for (int i = 0; i < state.length; i++)
				for (int step = -1; step <= 1; step += 2)
				{
					int[] block = blocks.get(i);
					// The cell the block would enter: one before its start, or one past its end; a
					// horizontal block of 2 at column 3 moving right enters column 5.
					int edge = step < 0 ? state[i] - 1 : state[i] + block[2];
					if (edge < 0 || edge > 5 || (block[3] == 1 ? used[edge][block[1]] : used[block[0]][edge]))
						continue;
					int[] next = state.clone();
					next[i] += step;
					// States are keyed by their string form, so each arrangement is queued only
					// once.
					if (seen.add(java.util.Arrays.toString(next)))
						queue.add(next);
				}
		}
		return false;
	}
}
