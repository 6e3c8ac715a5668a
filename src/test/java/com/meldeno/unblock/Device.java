package com.meldeno.unblock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dalvevex.arbgameengine.ArbGlobalGame.TypePage;
import com.meldeno.unblock.stubs.ShadowDisplay;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs Main as a device would: the main looper kept going, touches on the game view, keys on the
 * activity, the screen read back from the display stand-in.
 */
public class Device
{
	/**
	 * Looper time already advanced. It is static, so it carries across tests in one process.
	 */
	private static long clock = System.currentTimeMillis();

	public final ActivityController<Main> controller;
	public final Main main;

	private Device(ActivityController<Main> controller)
	{
		this.controller = controller;
		this.main = controller.get();
	}

	/** The settings database of an earlier start, holding the given keys and values. */
	public static void seed(String... keyValues)
	{
		// Call once and before start(): CREATE TABLE throws when the table already exists.
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("data", 0, null);
		db.execSQL("CREATE TABLE options (key TEXT, Name TEXT)");
		for (int i = 0; i < keyValues.length; i += 2)
			db.execSQL("insert into options (key, Name) values (?, ?)", new Object[] { keyValues[i], keyValues[i + 1] });
		db.close();
	}

	/** Launches Main and waits for the menu to be up and taking keys. */
	public static Device start()
	{
		Device device = new Device(Robolectric.buildActivity(Main.class).setup());
		device.waitMenu();
		return device;
	}

	public void waitMenu()
	{
		waitFor("menu", () -> Global.typePage == TypePage.Menu && Global.isKeyButton
				&& !Global.isStopTouch);
	}

	/** Keeps the main looper going until the condition holds; fails after 30 s. */
	public static void waitFor(String what, BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean())
		{
			// Fails, naming what it waited for, after 30 s of real time.
			assertTrue("waiting for " + what, System.currentTimeMillis() < end);
			run(20);
		}
	}

	/** Keeps the main looper and its clock going for the given real time. */
	public static void run(long millis)
	{
		long end = System.currentTimeMillis() + millis;
		do
		{
			long now = System.currentTimeMillis();
			// Advances the paused looper by the wall time since the last call, so posted delays
			// keep pace with the draw thread, which runs on the real clock.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock));
			clock = now;
			try
			{
				// Sleeps so the draw thread gets turns between looper steps.
				Thread.sleep(5);
			}
			catch (InterruptedException ex)
			{
				throw new RuntimeException(ex);
			}
		}
		while (System.currentTimeMillis() < end);
	}

	/** Waits until a panel (paused, cleared) is up and taking touches and keys. */
	public static void waitPanel()
	{
		waitFor("panel", () -> Global.isScroulLevel && Global.isKeyButton && !Global.isStopTouch);
	}

	/** Waits until the engine takes touches again. */
	public static void idle()
	{
		run(50);
		waitFor("input", () -> !Global.isStopTouch && Global.isAutoDraw);
		run(50);
	}

	private void touch(int action, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		// Goes straight to the game view, so x and y are view coordinates.
		Global.surface.dispatchTouchEvent(event);
		event.recycle();
	}

	public void tap(Rect rect)
	{
		tap(rect.centerX(), rect.centerY());
	}

	public void tap(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// Gives the looper 50 ms after each input so the work it posts runs before the test goes
		// on.
		run(50);
	}

	/** A drag in ten steps. */
	public void drag(float x1, float y1, float x2, float y2)
	{
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++)
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		touch(MotionEvent.ACTION_UP, x2, y2);
		run(50);
	}

	public void key(int keyCode)
	{
		// Sent through the decor view, so the activity handles it as it would a hardware key.
		main.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		main.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		run(50);
	}

	public void back()
	{
		main.onBackPressed();
		run(50);
	}

	/** A cell of the board that Animation keeps: its rect, its block type and its index. */
	public static Object cell(int row, int col)
	{
		// Reads the animation's private cell grid by reflection; renaming cell, rect or type
		// breaks these helpers.
		return ((Object[][]) field(Global.animation, "cell"))[row][col];
	}

	public static Rect cellRect(int row, int col)
	{
		return (Rect) field(cell(row, col), "rect");
	}

	public static String cellType(int row, int col)
	{
		return field(cell(row, col), "type").toString();
	}

	public static Object field(Object owner, String name)
	{
		try
		{
			// getDeclaredField sees only fields of the object's own class, not inherited ones.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		}
		catch (ReflectiveOperationException ex)
		{
			throw new RuntimeException(ex);
		}
	}

	/** Opens level n from the level page by a tap and waits for its board. */
	public void openLevel(int n)
	{
		// n is counted from 1, rectLevel from 0.
		tap(Global.mag.rectLevel[n - 1]);
		waitFor("level " + n, () -> Global.typePage == TypePage.Game && Global.animation.isEndSetLevel
				&& Global.levelIndex == n);
		idle();
	}

	/** Play on the menu, then the level page. */
	public void play()
	{
		tap(Global.mag.rectPlay);
		waitFor("level page", () -> Global.typePage == TypePage.Level);
		idle();
	}

	/** Drags a block by its first cell over the given number of cells across and down. */
	public void dragCell(int row, int col, float cellsAcross, float cellsDown)
	{
		Rect rect = cellRect(row, col);
		drag(rect.centerX(), rect.centerY(), rect.centerX() + cellsAcross * rect.width(),
				rect.centerY() + cellsDown * rect.height());
	}

	/** The last frame on the display, once the draw loop has posted one more. */
	public static Bitmap screen()
	{
		Bitmap last = ShadowDisplay.screen();
		// Waits for a new bitmap, so the frame returned was drawn after this call.
		waitFor("a frame", () -> ShadowDisplay.screen() != last);
		return ShadowDisplay.screen();
	}
}
