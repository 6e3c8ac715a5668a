// Stand-in for the device's display under Robolectric, whose SurfaceView holder gives no canvas.
// The holder keeps its callbacks and tells them surfaceCreated when the view is attached to its
// window; lockCanvas gives a Canvas on a bitmap the size of the view (null while the view has no
// size, or while this thread already holds the surface, as a device does), and the last frame
// posted is kept as the screen.
package com.meldeno.unblock.stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

@Implements(SurfaceView.class)
public class ShadowDisplay extends ShadowSurfaceView
{
	private static volatile Bitmap screen;

	@RealObject
	private SurfaceView view;
	private final Holder holder = new Holder();

	/** The last frame posted, or null before the first. */
	public static Bitmap screen()
	{
		return screen;
	}

	@Resetter
	public static void reset()
	{
		screen = null;
	}

	@Implementation
	protected SurfaceHolder getHolder()
	{
		return holder;
	}

	@Implementation
	protected void onAttachedToWindow()
	{
		// Only surfaceCreated is sent; a device follows it with surfaceChanged, which this never
		// calls.
		for (SurfaceHolder.Callback callback : holder.callbacks)
			callback.surfaceCreated(holder);
	}

	private class Holder implements SurfaceHolder
	{
		final List<Callback> callbacks = new CopyOnWriteArrayList<Callback>();
		final ReentrantLock lock = new ReentrantLock();
		Bitmap frame;

		public void addCallback(Callback callback)
		{
			callbacks.add(callback);
		}

		public void removeCallback(Callback callback)
		{
			callbacks.remove(callback);
		}

		public Canvas lockCanvas()
		{
			if (view.getWidth() <= 0 || view.getHeight() <= 0 || lock.isHeldByCurrentThread())
				return null;
			lock.lock();
			frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			return new Canvas(frame);
		}

		public Canvas lockCanvas(Rect dirty)
		{
			return lockCanvas();
		}

		public void unlockCanvasAndPost(Canvas canvas)
		{
			screen = frame;
			lock.unlock();
		}

		public Rect getSurfaceFrame()
		{
			return new Rect(0, 0, view.getWidth(), view.getHeight());
		}

		public Surface getSurface()
		{
			// Null, unlike SurfaceView, whose holder always returns a Surface.
			return null;
		}

		public boolean isCreating()
		{
			return false;
		}

		public void setType(int type)
		{
		}

		public void setFixedSize(int width, int height)
		{
		}

		public void setSizeFromLayout()
		{
		}

		public void setFormat(int format)
		{
		}

		public void setKeepScreenOn(boolean screenOn)
		{
		}
	}
}
