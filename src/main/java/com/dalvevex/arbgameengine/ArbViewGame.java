/*
 * Draws on its own thread while the surface exists and routes each touch to the shared
 * ArbManagerGame according to the current page. surfaceCreated starts the loop through Resume and
 * surfaceDestroyed ends it through Pause. All state is shared through ArbGlobalGame's static
 * fields, and each new view replaces the global manager and animation.
 */
package com.dalvevex.arbgameengine;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dalvevex.arbgameengine.ArbGlobalGame.TypePage;

/**
 * The game view: draws on its own thread while the surface lives and hands touches to the
 * manager by page.
 */
public class ArbViewGame extends SurfaceView implements SurfaceHolder.Callback, Runnable
{
	/**
	 * The running draw thread, or null; the loop keeps going only while this still names it, and
	 * volatile lets the loop see Pause's write.
	 */
	private volatile Thread threadDraw;
	private boolean isSurface = false;
	private float downX = 0;

	public ArbViewGame(Context context)
	{
		super(context);
		ArbGlobalGame.surface = this;
		getHolder().addCallback(this);
		startViewGame(context);
	}

	public void startViewGame(Context context)
	{
		ArbGlobalGame.mag = new ArbManagerGame(context);
		ArbGlobalGame.animation = new ArbAnimationGame();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		ArbGlobalGame.holder = holder;
		isSurface = true;
		Resume();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		isSurface = false;
		Pause();
	}

	public void Resume()
	{
		// Both checks keep a single loop: no thread without a surface, and no second thread while
		// one runs.
		if (isSurface && threadDraw == null)
		{
			threadDraw = new Thread(this);
			threadDraw.start();
		}
	}

	public void Pause()
	{
		// The loop stops at its next check, after its current sleep and draw, not at once.
		threadDraw = null;
	}

	// Draw loop: one tick every refreshRate ms, and the play clock once a second
	@Override
	public void run()
	{
		long holdSeconds = System.currentTimeMillis();
		while (threadDraw == Thread.currentThread())
		{
			try
			{
				Thread.sleep(ArbGlobalGame.refreshRate);

				if (ArbGlobalGame.isStartDraw || ArbGlobalGame.isAutoDraw)
				{
					ArbGlobalGame.indexAnimation++;
					ArbGlobalGame.mag.draw();
				}

				// Time is checked only after each sleep, so a second is counted on the first tick
				// at or past 1000 ms, and the next second is measured from that tick.
				if (System.currentTimeMillis() - holdSeconds >= 1000)
				{
					holdSeconds = System.currentTimeMillis();
					if (ArbGlobalGame.typePage == TypePage.Game && !ArbGlobalGame.isPause
							&& !ArbGlobalGame.isScroulLevel)
					{
						ArbGlobalGame.indexSeconds++;
						ArbGlobalGame.timeLevel++;
						ArbGlobalGame.mag.onSecondsEvent();
					}
				}
			}
			catch (Exception ex)
			{
				// An error is reported and the loop goes on with the next tick.
				ArbGlobalGame.Error(ArbMessageGame.Error0048, ex);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (ArbGlobalGame.isStopTouch)
			return true;

		int action = event.getActionMasked();
		float x = event.getX();
		float y = event.getY();
		ArbManagerGame mag = ArbGlobalGame.mag;

		if (ArbGlobalGame.typePage == TypePage.Game)
		{
			if (ArbGlobalGame.isScroulLevel)
			{
				if (action == MotionEvent.ACTION_UP)
					mag.clickMenuLevel((int) x, (int) y);
			}
			else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)
			{
				if (action == MotionEvent.ACTION_DOWN)
					mag.onDownEvent(x, y);
				else
					mag.onMoveEvent(x, y);
				mag.moveKey((int) x, (int) y);
			}
			else if (action == MotionEvent.ACTION_UP)
			{
				mag.onUpEvent(x, y);
				mag.clickKey((int) x, (int) y);
				mag.upTouchKey((int) x, (int) y);
				// Key state is reset after every lift so no key stays pressed into the next touch.
				mag.changeStateKey(ArbGlobalGame.StateKey.None);
			}
		}
		else if (ArbGlobalGame.typePage == TypePage.Level)
		{
			// A drag longer than rangeMoveHorizontal turns the page; a shorter one is a click.
			if (action == MotionEvent.ACTION_DOWN)
				downX = x;
			else if (action == MotionEvent.ACTION_MOVE)
				mag.drawLevel(downX - x);
			else if (action == MotionEvent.ACTION_UP)
			{
				// Example: down at x 300 and up at x 100 gives 200; above rangeMoveHorizontal this
				// turns the page by 200, otherwise it is a click at the lift point.
				if (Math.abs(downX - x) > ArbGlobalGame.rangeMoveHorizontal)
					mag.upLevel(downX - x);
				else
					mag.upClick((int) x, (int) y);
			}
		}
		else if (action == MotionEvent.ACTION_UP)
		{
			if (ArbGlobalGame.typePage == TypePage.Menu || ArbGlobalGame.typePage == TypePage.Option
					|| ArbGlobalGame.typePage == TypePage.Part)
				mag.upClick((int) x, (int) y);
		}
		// Every event is consumed, ignored ones included, so the view keeps receiving the rest of
		// the gesture.
		return true;
	}
}
