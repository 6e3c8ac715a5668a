/*
 * Drives the level lifecycle and overlays for a canvas game: setLevel resets the shared scores in
 * ArbGlobalGame, runs the one-time layout of ads, level banner and wait icon, then builds the
 * level either inline through newGame or on a worker thread. Each frame, draw either paints the
 * stored background plus the level banner, animation text and wait icon, or, while isScroulLevel
 * is true, hands over to drawScroulLevel. The result screens (win, cleared, paused, failed) each
 * run on their own thread, which draws the panel on ArbGlobalGame.bmpDraw step by step with short
 * sleeps and stores the button rectangles in ArbGlobalGame.mag. The ArbGlobalGame flags
 * isStopTouch, isAutoDraw, isKeyboard, isKeyButton, isPause and isScroulLevel are the state shared
 * across these threads: each thread clears input and auto-draw at its start and restores them when
 * its sequence ends. Many methods are empty hooks that setLevel and the draw path call at fixed
 * points.
 */
package com.dalvevex.arbgameengine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dalvevex.arbstandard.ArbFile;

import java.util.Random;

public class ArbAnimationGame extends ArbAnimationDraw
{
	//-----------------------------------------------------
	//Main-Animation
	//-----------------------------------------------------
	public Random random = new Random();
	/**
	 * Background for the current level: setStartBackground and setLevelBackground paint into it
	 * and drawBackground copies it over bmpDraw on every frame. Nothing in this class allocates
	 * it, so it must already hold a mutable bitmap before those methods run, because a Canvas
	 * cannot wrap a null or immutable bitmap.
	 */
	public Bitmap bmpBack;
	
	/**
	 * Play area. startAds trims it for the ad strip, and startMath then derives rectLevelFull and
	 * rectWait from the trimmed size, so it must be set before either of them runs.
	 */
	public Rect rectMain;
	public Rect rectAds;
	public Rect rectInfoScore;
	public Rect rectInfoLevel;
	/**
	 * Middle fifth of the play area's height. drawLevelShow grows the level banner inside it, and
	 * rectTextFull starts as a copy of it for drawTextShow.
	 */
	public Rect rectLevelFull;
	public Rect rectTextFull;
	/**
	 * Records the level number last passed to setLevel.
	 */
	public int holdLevel = 0;

	private Bitmap bmpWait[];
	private Rect rectWait;
	/**
	 * Current frame of the wait icon. A value of -1 hides it, and drawWait draws frame
	 * bmpWait[indexWait] only when it is 0 or more.
	 */
	private int indexWait = -1;
	public void hideWait()
	{
		indexWait = -1;
	}
	/**
	 * Advances the wait icon one frame and wraps within 0..7: from 7 it goes to 8 and then resets
	 * to 0, and from the hidden value -1 the first call shows frame 0.
	 */
	public void nextWait()
	{
		indexWait++;
		if(indexWait > 7 || indexWait < 0)
		{
			indexWait = 0;
		}
	}
	
	/**
	 * Set by startMath. setLevel runs startAds and startMath only while this is false, so the
	 * layout happens once until destroy clears it. drawLevelBack skips the banner and animation
	 * overlays while it is false.
	 */
	public boolean isStartMath = false;
	/**
	 * False while setLevel is building a level and true once it has finished. On the threaded path
	 * it turns true only at the end of the worker thread.
	 */
	public boolean isEndSetLevel = false;
	
	//-----------------------------------------------------
	//System
	//-----------------------------------------------------
	public ArbAnimationGame()
	{
		// Only logs the creation. All layout waits for setLevel, because rectMain and the global
		// drawing objects must exist first.
		ArbGlobalGame.AddProcessor("Create", "ArbAnimationGame");
	}
	
	//-----------------------------------------------------
	//Create
	//-----------------------------------------------------
	public void addScoreValue(int nValue)
	{
		// scoreValue is the running total across levels and scoreLevel is the score of the current
		// level only, so every point goes to both. setLevel zeroes both and then rebuilds
		// scoreValue from earlier levels.
		ArbGlobalGame.scoreValue += nValue;
		ArbGlobalGame.scoreLevel += nValue;
	}

	/**
	 * Set by startAds when the top ad strip reports a height of 0. While it is set,
	 * setVisibilityAds keeps ads hidden whatever the caller asks.
	 */
	private boolean isErrorAdmob = false;
	public void startAds()
	{
		isErrorAdmob = false;
		// Only the AlwaysPlaces mode reserves screen space. In the other modes rectMain is left
		// full size and the ads are only shown or hidden over it.
		if(ArbTypeGame.typeAdmob == ArbTypeGame.TypeAdmob.AlwaysPlaces)
		{
			if(ArbTypeGame.wayAdmob == ArbTypeGame.WayAdmob.Top)
			{
				// Pushes the play area down by the ad height. For example, an ad height of 150
				// makes rectMain start at y=150, and rectAds becomes the full-width strip from 0
				// to 150.
				rectMain.top = ArbGlobalGame.act.getHeightAds();
				if(rectMain.top == 0)
					isErrorAdmob = true;
				//Important - Set rectAds before ArbGlobalGame.mag.reloadInfoScore(rect);
				rectAds = new Rect(0, 0, rectMain.width(), rectMain.top);
				ArbGlobalGame.AddProcessor("*****rectMain.top: ", Integer.toString(rectMain.top));
				ArbGlobalGame.mag.reloadInfoScore(rectMain);
			}
			else if(ArbTypeGame.wayAdmob == ArbTypeGame.WayAdmob.Bottom)
			{
				// Bottom placement measures from the bottom of mag.rectMain, not from this
				// object's own rectMain. With a bottom of 1920 and an ad height of 150, the play
				// area ends at 1770.
				rectMain.bottom = ArbGlobalGame.mag.rectMain.bottom - ArbGlobalGame.act.getHeightAds();
			}
		}
	}
	/**
	 * Sets the refresh rate and key drawing, then computes the banner band, optionally the wait
	 * icon, and finally the info boxes. Any exception is reported through ArbGlobalGame.Error, and
	 * isStartMath may already be true when that happens.
	 */
	public void startMath()
	{
		try
		{
			ArbGlobalGame.refreshRate = ArbTypeGame.refreshRate;
			ArbGlobalGame.mag.isDrawKey = true;
			ArbGlobalGame.indexSeconds = 0;
			ArbGlobalGame.AddProcessor("Start", "ArbAnimationGame");
			// The height is split into fifths and the banner takes the third one. For a height of
			// 1000, nHeight is 200 and rectLevelFull spans y=400 to 600 across the full width.
			int nHeight = (rectMain.height() / 5);
			rectLevelFull = new Rect(0, nHeight * 2, rectMain.width(), nHeight * 3);
			rectTextFull = new Rect(rectLevelFull);
			isStartMath = true;
			isEndSetLevel = false;
			
			if(ArbTypeGame.isLoadWait)
			{
				// The wait icon is a square of one fifth of the height in horizontal screens and
				// one fifth of the width otherwise, so it scales with the shorter side in the
				// usual orientation.
				if(ArbTypeGame.screenType == ArbTypeGame.ScreenType.Horizontal)
					nHeight = (rectMain.height() / 5);
				else
					nHeight = (rectMain.width() / 5);
				// The icon is centred horizontally with its top two sides above the bottom. For a
				// 1080x1920 vertical screen the side is 216, left is (1080-216)/2=432 and top is
				// 1920-432=1488, giving 432,1488 to 648,1704.
				int nLeft = (rectMain.width() - nHeight) / 2;
				int nTop = rectMain.height() - (nHeight * 2);
				rectWait = new Rect(nLeft, nTop, nLeft + nHeight, nTop + nHeight);
				
				bmpWait = new Bitmap[ArbConstGame.waitCount];
				// The array has ArbConstGame.waitCount slots and is filled from the files named
				// "wait". nextWait cycles through indexes 0..7 only.
				ArbDrawGame.getFileBitmap("wait", bmpWait, 3, 3);
				ArbGlobalGame.addMesCreate("bmpWait");
			}
			// Needs mag.rectInfo and mag.rectKeyInfo to be laid out already, because the score and
			// level boxes are placed relative to them.
			startInfo();
		}
		catch(Exception err)
		{
			ArbGlobalGame.Error(ArbMessageGame.Error0111, err);
		}
	}
	
	//-----------------------------------------------------
	//Mode-Math
	//-----------------------------------------------------
	public void setLevel(int level, boolean isReset) 
	{
		try
		{
			//Disable button
			ArbGlobalGame.mag.changeStateKey(ArbGlobalGame.StateKey.None);
			// Resetting the seconds counter here, as startMath also does, restarts level timing
			// whether or not the one-time setup runs.
			ArbGlobalGame.indexSeconds = 0;
			
			isEndSetLevel = false;
			ArbGlobalGame.AddProcessor("SetLevel", "ArbAnimationGame");
			//Important - Khi ko load level thì khởi tạo lại
			//-------------------------------------------
			if(!isStartMath)
			{
				//Main Start
				startAds();
				// startAds runs first because it changes rectMain.top or rectMain.bottom, and
				// startMath divides the resulting rectMain into bands.
				startMath();
			}

			ArbGlobalGame.indexShowInfo = ArbConstGame.countShowInfo / 5;
			
			ArbGlobalGame.levelIndex = level;
			// Keeps the previous level's time in timeLevelHold before timeLevel is zeroed for the
			// new level.
			ArbGlobalGame.timeLevelHold = ArbGlobalGame.timeLevel;
			ArbGlobalGame.timeLevel = 0;
			ArbGlobalGame.scoreLevel = 0;
			ArbGlobalGame.scoreValue = 0;
			ArbGlobalGame.scoreBest = ArbSettingGame.getScoreBest();
			//Khi restart level => cần tính toán lại ngay scoreValue
			for(int i = 0; i < level - 1; i++)
			{
				// Rebuilds the running total from the stored results of every earlier level: for
				// level 3 it adds infoLevel[0] and infoLevel[1]. For level 1 the loop does not run
				// and scoreValue stays 0.
				ArbGlobalGame.scoreValue += ArbGlobalGame.mag.infoLevel[i].scoreLevel;
			}
			holdLevel = level;
			// Clears the result-screen mode so that draw() switches back from drawScroulLevel to
			// normal level drawing.
			ArbGlobalGame.isScroulLevel = false;
			//-------------------------------------------
			//Khởi tạo cho Level-Thread
			if(ArbTypeGame.isLevelThread)
			{
				// Returns as soon as the worker thread starts, so isEndSetLevel is still false
				// here and becomes true only when that thread finishes.
				setLevelThread(level, isReset);
			}
			//-------------------------------------------
			else
			{
				// Builds the level inline on the calling thread, so the level is complete by the
				// time isEndSetLevel is set.
				newGame();
				isEndSetLevel = true;
			}
		}
		catch(Exception err)
		{
			ArbGlobalGame.Error(ArbMessageGame.Error0063, err);
		}
	}

	public void newGame()
	{}

	/**
	 * Forwards to the activity, except after a zero-height top ad strip: then ads are always
	 * hidden.
	 */
	public void setVisibilityAds(boolean isView)
	{
		if(isErrorAdmob)
		{
			ArbGlobalGame.act.setVisibilityAds(false);
		}
		else
		{
			ArbGlobalGame.act.setVisibilityAds(isView);
		}
	}
	
	/**
	 * Calls backgroundLevelThread on the calling thread, then a worker thread runs these steps in
	 * order: locking input, sound, beforeLevelThread, level background, first redraw, the growing
	 * level banner, afterLevelThread, final redraw, and unlocking. The parameters are final so
	 * that the anonymous thread can read them.
	 */
	public void setLevelThread(final int level, final boolean isReset)
	{
		backgroundLevelThread(level);
		//-------------------------------------------
    	//Create new thread
    	new Thread()
    	{
    		public void run()
    		{
    			try
				{
						// Touch, auto drawing and keyboard are switched off and the game is paused
						// for the whole load, so no input or automatic frame competes with the
						// thread's own drawGame calls.
						ArbGlobalGame.isStopTouch = true;
						ArbGlobalGame.isAutoDraw = false;
						ArbGlobalGame.isKeyboard = false;
						ArbGlobalGame.isPause = true;
					//-------------------------------------------
					soundLevelLoading();
					beforeLevelThread(level, isReset);
					//-------------------------------------------
					setLevelBackground(level);
					// Shows the new background before threadLevel blocks for about a second to
					// animate the banner over it.
					ArbGlobalGame.mag.drawGame();
					//-------------------------------------------
					threadLevel();
					//-------------------------------------------
					afterLevelThread(level, isReset);
					//-------------------------------------------
					ArbGlobalGame.mag.drawGame();
					//-------------------------------------------
					ArbGlobalGame.isAutoDraw = true;
					// Input comes back only after afterLevelThread and the final redraw, and
					// isEndSetLevel is then set to report that the level is ready.
					ArbGlobalGame.isStopTouch = false;
					ArbGlobalGame.isKeyboard = true;
					ArbGlobalGame.isPause = false;
					isEndSetLevel = true;
					
					setVisibilityAds(true);
				}
				catch(Exception err)
				{
					ArbGlobalGame.Error(ArbMessageGame.Error0082, err);
				}
    		}
    	}.start();
	}

	/**
	 * Does nothing in this class. It is the only hook of the threaded path that runs on the
	 * caller's thread before the worker starts.
	 */
	public void backgroundLevelThread(int level)
	{
	}
	
	public void beforeLevelThread(int level, boolean isReset)
	{
	}
	
	public void afterLevelThread(int level, boolean isReset)
	{
	}

	public void setPlayerStart()
	{
	}
	
	/**
	 * Scales the whole of mag.bmpBackground over bmpBack, because a null source rect means the
	 * entire bitmap. It does not call the level overlay.
	 */
	public void setStartBackground()
	{
		Canvas bmpCanvas = new Canvas(bmpBack);
		Rect rect = new Rect(0, 0, bmpCanvas.getWidth(), bmpCanvas.getHeight());
		bmpCanvas.drawBitmap(ArbGlobalGame.mag.bmpBackground, null, rect, null);
	}
	
	public void setLevelBackground(int level)
	{
		// Same base painting as setStartBackground, followed by the level-specific overlay drawn
		// on the same canvas.
		Canvas bmpCanvas = new Canvas(bmpBack);
		Rect rect = new Rect(0, 0, bmpCanvas.getWidth(), bmpCanvas.getHeight());
		bmpCanvas.drawBitmap(ArbGlobalGame.mag.bmpBackground, null, rect, null);
		setLevelBackground(bmpCanvas, level);
	}
	
	/**
	 * Does nothing in this class. It receives the canvas over bmpBack after the base background
	 * has been drawn, so anything drawn here stays on the stored background.
	 */
	public void setLevelBackground(Canvas bmpBackCanvas, int level)
	{}
	
	/**
	 * Scales bmpBack over the whole frame bitmap bmpDraw. This erases the previous frame, so it
	 * must run before any overlay is drawn.
	 */
	public void drawBackground()
	{
		try
		{
			Canvas bmpCanvas = new Canvas(ArbGlobalGame.bmpDraw);
			Rect rectSrc = new Rect(0, 0, bmpCanvas.getWidth(), bmpCanvas.getHeight());
			bmpCanvas.drawBitmap(bmpBack, null, rectSrc, null);
		}
		catch(Exception err)
		{
			ArbGlobalGame.Error(ArbMessageGame.Error0045, err);
		}
	}
	
	/**
	 * The background is always drawn. The banner, text and wait overlays come only after
	 * startMath, because their rectangles do not exist before it.
	 */
	public void drawLevelBack()
	{
		try
		{
			//---------------- Normal-Level ---------------
			drawBackground();
			if(isStartMath)
			{
				drawLevel();
				drawAnimation();
			}
		}
		catch(Exception err)
		{
			ArbGlobalGame.Error(ArbMessageGame.Error0078, err);
		}
	}
	
	/**
	 * Chooses the drawing routine each frame from the shared isScroulLevel flag, which the
	 * result-screen threads set and setLevel clears.
	 */
	public void draw()
	{
		try
		{
			if(ArbGlobalGame.isScroulLevel)
				drawScroulLevel();
			else
				drawLevelBack();
		}
		catch(Exception err)
		{
			ArbGlobalGame.Error(ArbMessageGame.Error0044, err);
		}
	}
	
	/**
	 * Fills the frame white and splits the height into thirds, with text in the first and last
	 * thirds. For a height of 900 the bands are y=0 to 300 and y=600 to 900.
	 */
	public void drawTest()
	{
		Canvas bmpCanvas = new Canvas(ArbGlobalGame.bmpDraw);
		try
		{
			bmpCanvas.drawColor(Color.WHITE);
			//-------------------------------------------
			//Area-buttons
			//-------------------------------------------
			int nSpace = bmpCanvas.getHeight() / 3;
			int nSourcePos = 0;
			Rect rectButtons = new Rect(0, nSourcePos, bmpCanvas.getWidth(), nSourcePos + nSpace);
	        ArbDrawGame.drawText(bmpCanvas, rectButtons, ArbGlobalGame.getLang(R.string.games), 0);
	        //-------------------------------------------
	        nSourcePos = nSourcePos + nSpace + nSpace;
	        Rect rectTypeGame = new Rect(0, nSourcePos, bmpCanvas.getWidth(), nSourcePos + nSpace);
	        ArbDrawGame.drawText(bmpCanvas, rectTypeGame, ArbGlobalGame.getLang(R.string.setting), 0);
		}
		catch(Exception err)
		{
			ArbGlobalGame.Error(ArbMessageGame.Error0102, err);
		}
	}
	
	
	
	//-----------------------------------------------------
	//Level-Math
	//-----------------------------------------------------
	/**
	 * Thread-Level
	 */
	private int indexLevelShow = 0;
	public void drawLevel()
	{
	}
	
	/*
	 * Ex: maxFile: 20, you should have fileviewXX. with XX <> 20 
	 */
	public String getFileName(int index, int maxFile)
	{
		// Wraps index into 0..maxFile-1 by repeated subtraction and pads values up to 9 to two
		// digits. With maxFile 20, index 23 gives 3 and then "03", while index 15 gives "15". This
		// assumes maxFile is positive and index is not negative.
		int real = index;
		while(real >= maxFile)
			real = real - maxFile;
		//-------------------------------------------
		String text = Integer.toString(real);
		if(real <= 9)
			text = "0" + text;
		return text;
	}

	
	//-----------------------------------------------------
	//Animation
	//-----------------------------------------------------
	public void drawAnimation()
	{
		// The draw order sets the layering: the level banner first, the animation text over it,
		// and the wait icon on top.
		Canvas bmpCanvas = new Canvas(ArbGlobalGame.bmpDraw);
		drawLevelShow(bmpCanvas);
		drawTextShow(bmpCanvas);
		drawWait(bmpCanvas);
	}

	//-----------------------------------------------------
	//Key-Event
	//-----------------------------------------------------
	public void eventKeyMove()
	{
	}
	
	/**
	 * Does nothing in this class, like the key and touch handlers around it.
	 */
	public void eventKeyButton(ArbGlobalGame.StateKey key)
	{
	}	
	
	//-----------------------------------------------------
	//Touch-Event
	//-----------------------------------------------------
	public void onDownEvent(float x, float y)
	{
	}
	
	public void onUpEvent(float x, float y)
	{
	}
	
	public void onMoveEvent(float x, float y)
	{
	}
	
	
    //-----------------------------------------------------
	//Events
	//-----------------------------------------------------
	public void mathStarLevel()
	{
		// Writes the level, time and score to the notes before grading, so the inputs of every
		// star decision are recorded.
		ArbGlobalGame.AddNote("levelIndex: " + Integer.toString(ArbGlobalGame.levelIndex));
		ArbGlobalGame.AddNote("timeLevel: " + Integer.toString(ArbGlobalGame.timeLevel));
		ArbGlobalGame.AddNote("scoreLevel: " + Integer.toString(ArbGlobalGame.scoreLevel));
		
		//Default-Star
		ArbGlobalGame.starLevel = 1;
		//Add for besthigh score
		if(ArbTypeGame.scoreLevel != null && ArbTypeGame.scoreLevel.length >= ArbGlobalGame.levelIndex)
		{
			// Entry levelIndex - 1 is the current level's; a levelIndex of 0 would read index -1.
			if(ArbTypeGame.scoreLevel[ArbGlobalGame.levelIndex - 1] != null)
			{
				ArbGlobalGame.AddNote("Memory_time2: " + Integer.toString(ArbTypeGame.scoreLevel[ArbGlobalGame.levelIndex - 1].time2));
				ArbGlobalGame.AddNote("Memory_time3: " + Integer.toString(ArbTypeGame.scoreLevel[ArbGlobalGame.levelIndex - 1].time3));
				ArbGlobalGame.AddNote("Memory_score2: " + Integer.toString(ArbTypeGame.scoreLevel[ArbGlobalGame.levelIndex - 1].score2));
				ArbGlobalGame.AddNote("Memory_score3: " + Integer.toString(ArbTypeGame.scoreLevel[ArbGlobalGame.levelIndex - 1].score3));
				
				// In the per-level table, beating either the score threshold or the time threshold
				// is enough. For example, a score of 500 against score3 400 gives 3 stars even if
				// the time is slow.
				if(ArbGlobalGame.scoreLevel > ArbTypeGame.scoreLevel[ArbGlobalGame.levelIndex - 1].score3 || ArbGlobalGame.timeLevel < ArbTypeGame.scoreLevel[ArbGlobalGame.levelIndex - 1].time3)
				{
					ArbGlobalGame.starLevel = 3;
				}
				else
				{
					if(ArbGlobalGame.scoreLevel > ArbTypeGame.scoreLevel[ArbGlobalGame.levelIndex - 1].score2 || ArbGlobalGame.timeLevel < ArbTypeGame.scoreLevel[ArbGlobalGame.levelIndex - 1].time2)
						ArbGlobalGame.starLevel = 2;
				}
				// Returning here skips both the global thresholds and the early-level bonus below,
				// so levels with a table entry never get the extra star.
				return;
			}
		}
		
		//-------------------------------------------
		//Normal-Level
		if(ArbGlobalGame.scoreLevel > ArbTypeGame.scoreLevel3 || ArbGlobalGame.timeLevel < ArbTypeGame.timeLevel3)
		{
			// Without a table entry the global ArbTypeGame thresholds apply in the same way: a
			// higher score or a lower time than the threshold earns the star.
			ArbGlobalGame.starLevel = 3;
		}
		else
		{
			if(ArbGlobalGame.scoreLevel > ArbTypeGame.scoreLevel2 || ArbGlobalGame.timeLevel < ArbTypeGame.timeLevel2)
				ArbGlobalGame.starLevel = 2;
		}
        //-------------------------------------------
		//One extra star for the first levels
		if(ArbGlobalGame.starLevel < 3 && ArbGlobalGame.levelIndex < 10)
			ArbGlobalGame.starLevel = ArbGlobalGame.starLevel + 1;
	}
	
	/**
	 * Shows the level-cleared panel with the Next button.
	 */
	public void showNextLevel() 
    {
    	showNextLevel(true);
    }
	
	/**
	 * Plays the sound and resets the info counter on the caller's thread, then draws the cleared
	 * panel on a worker thread. It returns at once when there is no frame bitmap or a result
	 * screen is already up, so two panels never overlap.
	 */
	public void showNextLevel(final boolean isShowNext) 
    {
		if(ArbGlobalGame.bmpDraw == null || ArbGlobalGame.isScroulLevel)
			return;
		
		//Event for just winner
		soundLevelPassed();
		
		ArbGlobalGame.indexShowInfo = 0;
		ArbGlobalGame.mag.draw();
    	//-------------------------------------------
    	//Create new thread
    	new Thread()
    	{
    		public void run()
    		{
       			try
				{
					// While the panel animates, key buttons, touch, auto drawing and keyboard are
					// all off, so that only this thread's draw calls update the screen.
					ArbGlobalGame.isKeyButton = false;
					ArbGlobalGame.isStopTouch = true;
					ArbGlobalGame.isAutoDraw = false;
					ArbGlobalGame.isScroulLevel = true;
					ArbGlobalGame.isKeyboard = false;
					
					// AutoHide shows the ad during the result screen, while AlwaysShow and
					// AlwaysPlaces hide it.
					if(ArbTypeGame.typeAdmob == ArbTypeGame.TypeAdmob.AutoHide)
						setVisibilityAds(true);
					else if(ArbTypeGame.typeAdmob == ArbTypeGame.TypeAdmob.AlwaysShow || ArbTypeGame.typeAdmob == ArbTypeGame.TypeAdmob.AlwaysPlaces)
						setVisibilityAds(false);
					
					ArbGlobalGame.mag.pauseMusic();
					//Add for highest-score
					mathStarLevel();
					//-------------------------------------------
					Canvas bmpCanvas = new Canvas(ArbGlobalGame.bmpDraw);
					// Every later rectangle is derived from this full-frame rect once its
					// horizontal margins are applied below.
					Rect rect = new Rect(0, 0, bmpCanvas.getWidth(), bmpCanvas.getHeight());
					//Important - Reset Canvas
					ArbGlobalGame.mag.draw();
					sleep(200);
					//-------------------------------------------
					if(ArbTypeGame.screenType == ArbTypeGame.ScreenType.Horizontal)
					{
						// The panel keeps the middle third of the width in horizontal screens and
						// the middle three fifths otherwise. For a width of 1080 in vertical mode,
						// nSpace is 216 and the panel spans x=216 to 864, 648 wide.
						int nSpace = bmpCanvas.getWidth() / 3;
						rect.left = rect.left + nSpace;
						rect.right = bmpCanvas.getWidth() - nSpace;
					}
					else
					{
						int nSpace = bmpCanvas.getWidth() / 5;
						rect.left = rect.left + nSpace;
						rect.right = bmpCanvas.getWidth() - nSpace;
					}
					// The width is saved before rect is reused, because button and star sizes are
					// all derived from it.
					int nWidth = rect.width();
					//-------------------------------------------
			        Paint mPaint = new Paint();
			        mPaint.setColor(ArbTypeGame.levelBackground);
			        //-------------------------------------------
					//:Style:
			        //FILL The geometry is filled
			        //FILL_AND_STROKE The geometry is both stroked and filled
			        //STROKE The geometry is stroked
			    	mPaint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
			        bmpCanvas.drawRect(rect, mPaint);
			        //-------------------------------------------
			        ArbGlobalGame.mag.draw();
					//-------------------------------------------
					int nExpand = bmpCanvas.getHeight() / 4;
					// The title sits in the upper part of the first quarter of the height, inset
					// by a tenth of the panel width. For a 1920-high frame, nExpand is 480 and the
					// title is y=320 to 480, x=280 to 800 in the example above.
					Rect rectText = new Rect(rect.left + (rect.width() / 10), rect.top + nExpand - (nExpand / 3), rect.right - (rect.width() / 10), rect.top + nExpand);
			        ArbDrawGame.drawText(bmpCanvas, rectText, ArbGlobalGame.getLang(R.string.level_cleared), 1);
			        ArbGlobalGame.mag.rectLevelMes = new Rect(rectText);
			        ArbGlobalGame.mag.draw();
			        sleep(200);
			        //-------------------------------------------
			        int nAreaKey = nExpand;
					// The third quarter of the height is inset by a sixth of the width, then
					// trimmed to a band. In the example, y=960 to 1440 becomes y=1200 to 1320 and
					// x=324 to 756.
					rectText = new Rect(rect.left + (rect.width() / 6), rect.bottom - (nAreaKey * 2), rect.right - (rect.width() / 6), rect.bottom - (nAreaKey));
					rectText.top = rectText.top + ((nExpand / 4) * 2);
					rectText.bottom = rectText.bottom - (nExpand / 4);
			        ArbDrawGame.drawText(bmpCanvas, rectText, ArbGlobalGame.getLang(R.string.new_highscore), 1);
			        ArbGlobalGame.mag.draw();
			        sleep(200);
			        //-------------------------------------------
					int nHeight = rectText.height();
					// Moves a band of the same height just above the high-score text, with a gap
					// of one third of its height. In the example it spans y=1040 to 1160, and the
					// score count uses it.
					rectText.bottom = rectText.top - (nHeight / 3);
					rectText.top = rectText.bottom - nHeight;
					Rect rectScore = new Rect(rectText);
					//-------------------------------------------
					//Area of the menu buttons
			        //-------------------------------------------
			        rectText = new Rect(rect.left, rect.bottom - (nAreaKey), rect.right, rect.bottom);
			        // Buttons and stars are a quarter of the panel width, with a gap of a quarter
			        // of that. A width of 648 gives size 162 and gap 40, so the first button is at
			        // x=256 to 418, and each later slot moves by 202.
			        int nHeightStar = nWidth / 4;
			        int nSmall = nHeightStar / 4;
			        Rect rectStar = new Rect(rectText.left, rectText.top, rectText.left + nHeightStar, rectText.top + nHeightStar);
			        rectStar.left += nSmall;
			        rectStar.right += nSmall;
			        ArbGlobalGame.mag.rectLevelPlay = new Rect(0, 0, 0, 0);
					//------------------------------------------------------------------------
					int nPercent = (rectScore.width() / 6);
					rectScore.left = rectScore.left + nPercent;
					rectScore.right = rectScore.right - nPercent;
					//Count the score up in about 25 steps
					int nDeltaScore = ArbGlobalGame.scoreLevel / 25;
					if(nDeltaScore != 0)
					{
						for(int i = 1; i <= ArbGlobalGame.scoreLevel; i++)
						{
							if(i % nDeltaScore == 0 || i == ArbGlobalGame.scoreLevel)
							{
								Paint tPaint = new Paint();
								tPaint.setColor(ArbTypeGame.levelBackground);
						        tPaint.setStyle(Paint.Style.FILL_AND_STROKE);
						        bmpCanvas.drawRect(rectScore, tPaint);
						        //-------------------------------------------
						        ArbDrawGame.drawText(bmpCanvas, rectScore, "", i, 4, 1);
						        ArbGlobalGame.mag.draw();
						        sleep(10);
					        }
					    }
					}
					//-------------------------------------------
					if(!ArbGlobalGame.textLevel.equals(""))
					{
						// A non-empty textLevel is painted over the counted score in the same box.
						Paint tPaint = new Paint();
						tPaint.setColor(ArbTypeGame.levelBackground);
				        tPaint.setStyle(Paint.Style.FILL_AND_STROKE);
				        bmpCanvas.drawRect(rectScore, tPaint);
				        //-------------------------------------------
				        ArbDrawGame.drawText(bmpCanvas, rectScore, ArbGlobalGame.textLevel, 1);
				        ArbGlobalGame.mag.draw();
				    	sleep(250);
					}
					//-------------------------------------------
					//Stars of the level
					//-------------------------------------------
					Rect rectStarRow = new Rect(rect.left, rect.top + nExpand, rect.right, rect.top + (nExpand * 2));
					// The stars fill the second quarter of the height with their bottoms on its
					// lower edge. The first star is moved right and down by nSmall.
					Rect rectStarLevel = new Rect(rectStarRow.left, rectStarRow.bottom - nHeightStar, rectStarRow.left + nHeightStar, rectStarRow.bottom);
					rectStarLevel.left += nSmall;
					rectStarLevel.right += nSmall;
					rectStarLevel.top += nSmall;
					rectStarLevel.bottom += nSmall;
					bmpCanvas.drawBitmap(ArbGlobalGame.mag.getStarTrueBmp(), null, rectStarLevel, null);
					ArbGlobalGame.mag.draw();
					sleep(250);
					
					// Each later star moves right by one size plus the gap. The middle star is
					// lifted by nSmall and the third drops back, so the middle one sits higher
					// than the other two.
					rectStarLevel.left += nHeightStar + nSmall;
					rectStarLevel.right += nHeightStar + nSmall;
					rectStarLevel.top -= nSmall;
					rectStarLevel.bottom -= nSmall;
					if(ArbGlobalGame.starLevel >= 2)
						bmpCanvas.drawBitmap(ArbGlobalGame.mag.getStarTrueBmp(), null, rectStarLevel, null);
					else
						bmpCanvas.drawBitmap(ArbGlobalGame.mag.getStarFalseBmp(), null, rectStarLevel, null);
					ArbGlobalGame.mag.draw();
					sleep(250);
					
					rectStarLevel.left += nHeightStar + nSmall;
					rectStarLevel.right += nHeightStar + nSmall;
					rectStarLevel.top += nSmall;
					rectStarLevel.bottom += nSmall;
					if(ArbGlobalGame.starLevel >= 3)
						bmpCanvas.drawBitmap(ArbGlobalGame.mag.getStarTrueBmp(), null, rectStarLevel, null);
					else
						bmpCanvas.drawBitmap(ArbGlobalGame.mag.getStarFalseBmp(), null, rectStarLevel, null);
					ArbGlobalGame.mag.draw();
					sleep(250);
					//-------------------------------------------
					boolean isShow = false;
					// When the interstitial reports that it was shown, one more second is waited
					// on top of the fixed second before the buttons appear.
					if(ArbTypeGame.isInterstitialLevel)
						isShow = ArbGlobalGame.act.showAdmobDialog();
					if(isShow)
						sleep(1000);
					sleep(1000);
					//-------------------------------------------
					bmpCanvas.drawBitmap(ArbGlobalGame.mag.getLevelMenuBmp(), null, rectStar, null);
					// The Menu button always takes the first slot, and its rect is published so
					// that touches can be matched against it.
					ArbGlobalGame.mag.rectLevelMenu = new Rect(rectStar);
					ArbGlobalGame.mag.draw();
					// With a Next button, Replay and Next take slots two and three. Otherwise slot
					// two is skipped so that Replay lands in slot three, and rectLevelNext is
					// replaced by an empty rect.
					if(isShowNext)
					{
						rectStar.left += nHeightStar + nSmall;
						rectStar.right += nHeightStar + nSmall;
						bmpCanvas.drawBitmap(ArbGlobalGame.mag.getLevelReplayBmp(), null, rectStar, null);
						ArbGlobalGame.mag.rectLevelReplay = new Rect(rectStar);
						ArbGlobalGame.mag.draw();
						rectStar.left += nHeightStar + nSmall;
						rectStar.right += nHeightStar + nSmall;
						bmpCanvas.drawBitmap(ArbGlobalGame.mag.getLevelNextBmp(), null, rectStar, null);
						ArbGlobalGame.mag.rectLevelNext = new Rect(rectStar);
						ArbGlobalGame.mag.rectLevelPlay = new Rect(0, 0, 0, 0);
						ArbGlobalGame.mag.draw();
					}
					else
					{
						//Important
						rectStar.left += nHeightStar + nSmall;
						// The extra shift keeps Replay in the same place as on the failed screen.
						rectStar.right += nHeightStar + nSmall;
						//New line
						rectStar.left += nHeightStar + nSmall;
						rectStar.right += nHeightStar + nSmall;
						bmpCanvas.drawBitmap(ArbGlobalGame.mag.getLevelReplayBmp(), null, rectStar, null);
						ArbGlobalGame.mag.rectLevelReplay = new Rect(rectStar);
						ArbGlobalGame.mag.rectLevelPlay = new Rect(0, 0, 0, 0);
						ArbGlobalGame.mag.rectLevelNext = new Rect(0, 0, 0, 0);
						ArbGlobalGame.mag.draw();
					}
					// The best score is saved only after every visible step of the panel has been
					// drawn.
					sleep(200);
					//-------------------------------------------
					//Best Score
					ArbSettingGame.setScoreBest();
			        //-------------------------------------------
			        ArbGlobalGame.isAutoDraw = true;
					// isScroulLevel stays true and the keyboard stays off, so the result screen
					// keeps control of the frame until setLevel or endThread changes this.
					ArbGlobalGame.isStopTouch = false;
					ArbGlobalGame.isKeyButton = true;
				}
				catch(Exception err)
				{
					ArbGlobalGame.Error(ArbMessageGame.Error0079, err);
				}
    		}
    	}.start();
    }
	
	/**
	 * Builds the pause panel on a worker thread with the same layout as the cleared panel. It also
	 * refuses to start while touch is stopped, so it cannot open during a level load or another
	 * panel's animation.
	 */
	public void pauseScoreLevel()
    {
		if(ArbGlobalGame.isStopTouch || ArbGlobalGame.bmpDraw == null || ArbGlobalGame.isScroulLevel)
			return;
		//------------------------------------
		ArbGlobalGame.indexShowInfo = 0;
		ArbGlobalGame.mag.draw();
		//-------------------------------------------
    	//Create new thread
    	new Thread()
    	{
    		public void run()
    		{
    			try
				{
    				ArbGlobalGame.isKeyButton = false;
					ArbGlobalGame.isStopTouch = true;
					ArbGlobalGame.isAutoDraw = false;
					ArbGlobalGame.isScroulLevel = true;
					ArbGlobalGame.isKeyboard = false;
					
					if(ArbTypeGame.typeAdmob == ArbTypeGame.TypeAdmob.AutoHide)
						setVisibilityAds(true);
					else if(ArbTypeGame.typeAdmob == ArbTypeGame.TypeAdmob.AlwaysShow || ArbTypeGame.typeAdmob == ArbTypeGame.TypeAdmob.AlwaysPlaces)
						setVisibilityAds(false);
					
					ArbGlobalGame.mag.pauseMusic();
					//-------------------------------------------
					Canvas bmpCanvas = new Canvas(ArbGlobalGame.bmpDraw);
					Rect rect = new Rect(0, 0, bmpCanvas.getWidth(), bmpCanvas.getHeight());
					//Important - Reset Canvas
					ArbGlobalGame.mag.draw();
					sleep(100);
					//-------------------------------------------
					if(ArbTypeGame.screenType == ArbTypeGame.ScreenType.Horizontal)
					{
						int nSpace = bmpCanvas.getWidth() / 3;
						rect.left = rect.left + nSpace;
						rect.right = bmpCanvas.getWidth() - nSpace;
					}
					else
					{
						int nSpace = bmpCanvas.getWidth() / 5;
						rect.left = rect.left + nSpace;
						rect.right = bmpCanvas.getWidth() - nSpace;
					}
					int nWidth = rect.width();
					//-------------------------------------------
			        Paint mPaint = new Paint();
			        mPaint.setColor(ArbTypeGame.levelBackground);
			        //-------------------------------------------
					//:Style:
			        //FILL The geometry is filled
			        //FILL_AND_STROKE The geometry is both stroked and filled
			        //STROKE The geometry is stroked
			    	mPaint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
			        bmpCanvas.drawRect(rect, mPaint);
			        //-------------------------------------------
			        ArbGlobalGame.mag.draw();
					//-------------------------------------------
					int nExpand = bmpCanvas.getHeight() / 4;
					// The title rect is published as rectLevelMes, just as on the other result
					// screens.
					Rect rectText = new Rect(rect.left + (rect.width() / 10), rect.top + nExpand - (nExpand / 3), rect.right - (rect.width() / 10), rect.top + nExpand);
			        ArbDrawGame.drawText(bmpCanvas, rectText, ArbGlobalGame.getLang(R.string.level_pause), 1);
			        ArbGlobalGame.mag.rectLevelMes = new Rect(rectText);
			        ArbGlobalGame.mag.draw();
			        sleep(100);
			        //-------------------------------------------
			        int nAreaKey = nExpand;
					rectText = new Rect(rect.left + (rect.width() / 6), rect.bottom - (nAreaKey * 2), rect.right - (rect.width() / 6), rect.bottom - (nAreaKey));
					rectText.top = rectText.top + ((nExpand / 4) * 2);
					rectText.bottom = rectText.bottom - (nExpand / 4);
			        ArbDrawGame.drawText(bmpCanvas, rectText, ArbGlobalGame.getLang(R.string.pause), 1);
			        ArbGlobalGame.mag.draw();
			        sleep(100);
			        //-------------------------------------------
					int nHeight = rectText.height();
					rectText.bottom = rectText.top - (nHeight / 3);
					rectText.top = rectText.bottom - nHeight;
					//-------------------------------------------
					//Area of the menu buttons
			        //-------------------------------------------
			        rectText = new Rect(rect.left, rect.bottom - (nAreaKey), rect.right, rect.bottom);
			        //-------------------------------------------
			        int nHeightStar = nWidth / 4;
			        int nSmall = nHeightStar / 4;
			        // All three slots are filled here: Menu, Replay, and Play in the third slot,
			        // whose rect becomes rectLevelPlay.
			        Rect rectStar = new Rect(rectText.left, rectText.top, rectText.left + nHeightStar, rectText.top + nHeightStar);
			        rectStar.left += nSmall;
			        rectStar.right += nSmall;
			        //---------------------------------------------------------------
						bmpCanvas.drawBitmap(ArbGlobalGame.mag.getLevelMenuBmp(), null, rectStar, null);
						ArbGlobalGame.mag.rectLevelMenu = new Rect(rectStar);
						ArbGlobalGame.mag.draw();
						rectStar.left += nHeightStar + nSmall;
						rectStar.right += nHeightStar + nSmall;
						bmpCanvas.drawBitmap(ArbGlobalGame.mag.getLevelReplayBmp(), null, rectStar, null);
						ArbGlobalGame.mag.rectLevelReplay = new Rect(rectStar);
						ArbGlobalGame.mag.draw();
						rectStar.left += nHeightStar + nSmall;
						rectStar.right += nHeightStar + nSmall;
						bmpCanvas.drawBitmap(ArbGlobalGame.mag.getLevelPlayBmp(), null, rectStar, null);
						ArbGlobalGame.mag.rectLevelPlay = new Rect(rectStar);
						ArbGlobalGame.mag.draw();
					
					sleep(100);
					
					//Important, check this toggle Back
					ArbGlobalGame.mag.rectLevelNext = new Rect(0, 0, 0, 0);
					
					//-------------------------------------------
					//Stars of the level (all empty)
					//-------------------------------------------
					rectText = new Rect(rect.left, rect.top + nExpand, rect.right, rect.top + (nExpand * 2));
					// The star row uses the same raised-middle layout as the cleared panel, but
					// all three stars are empty and drawn with only 10 ms pauses.
					rectStar = new Rect(rectText.left, rectText.bottom - nHeightStar, rectText.left + nHeightStar, rectText.bottom);
					
					rectStar.left += nSmall;
					rectStar.right += nSmall;
					rectStar.top += nSmall;
					rectStar.bottom += nSmall;
					bmpCanvas.drawBitmap(ArbGlobalGame.mag.getStarFalseBmp(), null, rectStar, null);
					ArbGlobalGame.mag.draw();
					sleep(10);
					
					rectStar.left += nHeightStar + nSmall;
					rectStar.right += nHeightStar + nSmall;
					rectStar.top -= nSmall;
					rectStar.bottom -= nSmall;
					bmpCanvas.drawBitmap(ArbGlobalGame.mag.getStarFalseBmp(), null, rectStar, null);
					ArbGlobalGame.mag.draw();
					sleep(10);
					
					rectStar.left += nHeightStar + nSmall;
					rectStar.right += nHeightStar + nSmall;
					rectStar.top += nSmall;
					rectStar.bottom += nSmall;
					bmpCanvas.drawBitmap(ArbGlobalGame.mag.getStarFalseBmp(), null, rectStar, null);
					ArbGlobalGame.mag.draw();
					sleep(10);
					
					//Best Score
					ArbSettingGame.setScoreBest();
					//-------------------------------------------
			        ArbGlobalGame.isAutoDraw = true;
					// As on the other panels, isScroulLevel and the disabled keyboard are left as
					// they are.
					ArbGlobalGame.isStopTouch = false;
					ArbGlobalGame.isKeyButton = true;
				}
				catch(Exception err)
				{
					ArbGlobalGame.Error(ArbMessageGame.Error0080, err);
				}
    		}
    	}.start();
    }
	
	/**
	 * Builds the failed panel on a worker thread. It uses the cleared-panel layout but has no
	 * score count, only empty stars, and just two buttons.
	 */
	public void showFaildLevel()
    {
		if(ArbGlobalGame.bmpDraw == null || ArbGlobalGame.isScroulLevel)
			return;
		
		soundLevelFailed();
		
		ArbGlobalGame.indexShowInfo = 0;
		ArbGlobalGame.mag.draw();
    	//-------------------------------------------
    	//Create new thread
    	new Thread()
    	{
    		public void run()
    		{
       			try
				{
					ArbGlobalGame.isKeyButton = false;
					ArbGlobalGame.isStopTouch = true;
					ArbGlobalGame.isAutoDraw = false;
					ArbGlobalGame.isScroulLevel = true;
					ArbGlobalGame.isKeyboard = false;
					
					if(ArbTypeGame.typeAdmob == ArbTypeGame.TypeAdmob.AutoHide)
						setVisibilityAds(true);
					else if(ArbTypeGame.typeAdmob == ArbTypeGame.TypeAdmob.AlwaysShow || ArbTypeGame.typeAdmob == ArbTypeGame.TypeAdmob.AlwaysPlaces)
						setVisibilityAds(false);
					
					ArbGlobalGame.mag.pauseMusic();
					//-------------------------------------------
					Canvas bmpCanvas = new Canvas(ArbGlobalGame.bmpDraw);
					Rect rect = new Rect(0, 0, bmpCanvas.getWidth(), bmpCanvas.getHeight());
					//Important - Reset Canvas
					ArbGlobalGame.mag.draw();
					sleep(200);
					//-------------------------------------------
					if(ArbTypeGame.screenType == ArbTypeGame.ScreenType.Horizontal)
					{
						int nSpace = bmpCanvas.getWidth() / 3;
						rect.left = rect.left + nSpace;
						rect.right = bmpCanvas.getWidth() - nSpace;
					}
					else
					{
						int nSpace = bmpCanvas.getWidth() / 5;
						rect.left = rect.left + nSpace;
						rect.right = bmpCanvas.getWidth() - nSpace;
					}
					int nWidth = rect.width();
					//-------------------------------------------
			        Paint mPaint = new Paint();
			        mPaint.setColor(ArbTypeGame.levelBackground);
			        //-------------------------------------------
					//:Style:
			        //FILL The geometry is filled
			        //FILL_AND_STROKE The geometry is both stroked and filled
			        //STROKE The geometry is stroked
			    	mPaint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
			        bmpCanvas.drawRect(rect, mPaint);
			        //-------------------------------------------
			        ArbGlobalGame.mag.draw();
					//-------------------------------------------
					int nExpand = bmpCanvas.getHeight() / 4;
					Rect rectText = new Rect(rect.left + (rect.width() / 10), rect.top + nExpand - (nExpand / 3), rect.right - (rect.width() / 10), rect.top + nExpand);
			        ArbDrawGame.drawText(bmpCanvas, rectText, ArbGlobalGame.getLang(R.string.level_failed), 1);
			        ArbGlobalGame.mag.rectLevelMes = new Rect(rectText);
			        ArbGlobalGame.mag.draw();
			        sleep(200);
			        //-------------------------------------------
			        int nAreaKey = nExpand;
					rectText = new Rect(rect.left + (rect.width() / 6), rect.bottom - (nAreaKey * 2), rect.right - (rect.width() / 6), rect.bottom - (nAreaKey));
					rectText.top = rectText.top + ((nExpand / 4) * 2);
					rectText.bottom = rectText.bottom - (nExpand / 4);
			        // The failed text is drawn a second time in the lower band where the other
			        // panels show their secondary message.
			        ArbDrawGame.drawText(bmpCanvas, rectText, ArbGlobalGame.getLang(R.string.level_failed), 1);
			        ArbGlobalGame.mag.draw();
			        sleep(200);
			        //-------------------------------------------
			        //Area of the menu buttons
			        //-------------------------------------------
			        rectText = new Rect(rect.left, rect.bottom - (nAreaKey), rect.right, rect.bottom);
			        //-------------------------------------------
			        int nHeightStar = nWidth / 4;
			        int nSmall = nHeightStar / 4;
			        Rect rectStar = new Rect(rectText.left, rectText.top, rectText.left + nHeightStar, rectText.top + nHeightStar);
			        rectStar.left += nSmall;
			        rectStar.right += nSmall;
			        bmpCanvas.drawBitmap(ArbGlobalGame.mag.getLevelMenuBmp(), null, rectStar, null);
					ArbGlobalGame.mag.rectLevelMenu = new Rect(rectStar);
					ArbGlobalGame.mag.draw();
					
					rectStar.left += nHeightStar + nSmall;
					rectStar.right += nHeightStar + nSmall;
					// Slot two stays empty and the Next and Play rects are replaced by empty ones,
					// so only Menu and the slot-three Replay keep rects from this screen.
					ArbGlobalGame.mag.rectLevelNext = new Rect(0, 0, 0, 0);
					ArbGlobalGame.mag.rectLevelPlay = new Rect(0, 0, 0, 0);
					rectStar.left += nHeightStar + nSmall;
					rectStar.right += nHeightStar + nSmall;
					
					bmpCanvas.drawBitmap(ArbGlobalGame.mag.getLevelReplayBmp(), null, rectStar, null);
					ArbGlobalGame.mag.rectLevelReplay = new Rect(rectStar);
					ArbGlobalGame.mag.draw();
					//-------------------------------------------
					
					sleep(200);
			        //-------------------------------------------
					//Stars of the level (all empty)
					//-------------------------------------------
					rectText = new Rect(rect.left, rect.top + nExpand, rect.right, rect.top + (nExpand * 2));
					rectStar = new Rect(rectText.left, rectText.bottom - nHeightStar, rectText.left + nHeightStar, rectText.bottom);
					
					rectStar.left += nSmall;
					rectStar.right += nSmall;
					rectStar.top += nSmall;
					rectStar.bottom += nSmall;
					bmpCanvas.drawBitmap(ArbGlobalGame.mag.getStarFalseBmp(), null, rectStar, null);
					ArbGlobalGame.mag.draw();
					sleep(250);
					
					rectStar.left += nHeightStar + nSmall;
					rectStar.right += nHeightStar + nSmall;
					rectStar.top -= nSmall;
					rectStar.bottom -= nSmall;
					bmpCanvas.drawBitmap(ArbGlobalGame.mag.getStarFalseBmp(), null, rectStar, null);
					ArbGlobalGame.mag.draw();
					sleep(250);
					
					rectStar.left += nHeightStar + nSmall;
					rectStar.right += nHeightStar + nSmall;
					rectStar.top += nSmall;
					rectStar.bottom += nSmall;
					bmpCanvas.drawBitmap(ArbGlobalGame.mag.getStarFalseBmp(), null, rectStar, null);
					ArbGlobalGame.mag.draw();
					sleep(250);
					
					//Best Score
					ArbSettingGame.setScoreBest();
					//-------------------------------------------
			        ArbGlobalGame.isAutoDraw = true;
					ArbGlobalGame.isStopTouch = false;
					ArbGlobalGame.isKeyButton = true;
				}
				catch(Exception err)
				{
					ArbGlobalGame.Error(ArbMessageGame.Error0087, err);
				}
    		}
    	}.start();
    }

	
	//-----------------------------------------------------
	//Life and Text
	//-----------------------------------------------------
	public void startInfo()
	{
		if(ArbTypeGame.isInfoScore)
		{
			try
			{
				int nHeight = ArbGlobalGame.mag.rectInfo.height();
				int nSmall = ArbGlobalGame.mag.rectInfo.height() / 10;
				int nPointX = ArbGlobalGame.mag.rectKeyInfo.left;
				// The score box is five info-heights wide and ends at the left edge of
				// rectKeyInfo, with a tenth of the height trimmed from its top and bottom. For
				// height 100 and a key left edge of 1000, it spans x=500 to 1000 and y=top+10 to
				// bottom-10.
				rectInfoScore = new Rect(nPointX - (nHeight * 5), ArbGlobalGame.mag.rectInfo.top + nSmall, nPointX, ArbGlobalGame.mag.rectInfo.bottom - nSmall);
				rectInfoLevel = new Rect(rectInfoScore);
				// The level box is three heights wide and ends one height left of the score box:
				// x=200 to 400 in the same example.
				rectInfoLevel.right = rectInfoScore.left - nHeight;
				rectInfoLevel.left = rectInfoLevel.right - (nHeight * 3);
			}
			catch(Exception err)
			{
				ArbGlobalGame.Error(ArbMessageGame.Error0048, err);
			}
		}
	}
	public void drawInfo(Canvas bmpCanvas)
	{
		try
		{
			// Both rects come from startInfo, which fills them only when ArbTypeGame.isInfoScore
			// is true, so this method depends on that setting.
			ArbDrawGame.drawText(bmpCanvas, rectInfoScore, ArbGlobalGame.getLang(R.string.score), ArbGlobalGame.scoreValue, 6, 1);
			ArbDrawGame.drawText(bmpCanvas, rectInfoLevel, ArbGlobalGame.getLang(R.string.level) + " " + Integer.toString(ArbGlobalGame.levelIndex), 1);
		}
		catch(Exception err)
		{
			ArbGlobalGame.Error(ArbMessageGame.Error0047, err);
		}
	}
	
	//-----------------------------------------------------
	//ButtonSelected, ButtonSetting, ButtonPlay
	//-----------------------------------------------------
	public void drawScroulLevel()
	{}

	public void changeStateKey(ArbGlobalGame.StateKey key)
	{}

	public void onSecondsEvent()
	{}
	
	public void drawLevelShow(Canvas bmpCanvas)
	{
		try
		{
			if(indexLevelShow != 0)
			{
				// indexLevelShow runs from 1 to 10 during threadLevel, and 0 hides the banner.
				int nCount = 11;
				//Show-Level, growing from the centre
				Rect rectLevel = new Rect(rectLevelFull);
				// Each step removes (11 - index) twenty-seconds of the size from every side. For a
				// 1100-wide band the delta is 50, so step 1 leaves a width of 100 and step 10
				// leaves 1000, centred in the band.
				int nDeltaW = rectLevelFull.width() / (nCount * 2);
				int nDeltaH = rectLevelFull.height() / (nCount * 2);
				rectLevel.left += (nCount - indexLevelShow) * nDeltaW;
				rectLevel.right -= (nCount - indexLevelShow) * nDeltaW;
				rectLevel.top += (nCount - indexLevelShow) * nDeltaH;
				rectLevel.bottom -= (nCount - indexLevelShow) * nDeltaH;
				ArbDrawGame.drawText(bmpCanvas, rectLevel, ArbGlobalGame.getLang(R.string.level), ArbGlobalGame.levelIndex, 2, 1);
			}
		}
		catch(Exception err)
		{
			ArbGlobalGame.Error(ArbMessageGame.Error0083, err);
		}
	}
	
	public void drawWait(Canvas bmpCanvas)
	{
		// bmpWait exists only after startMath ran with isLoadWait, and destroy sets it back to
		// null.
		if(bmpWait == null)
			return;

		try
		{
			if(ArbTypeGame.isLoadWait && indexWait >= 0)
				bmpCanvas.drawBitmap(bmpWait[indexWait], null, rectWait, null);
		}
		catch(Exception err)
		{
			ArbGlobalGame.Error(ArbMessageGame.Error0113, err);
		}
	}
	
	public void drawTextShow(Canvas bmpCanvas)
	{
		try
		{
			// An empty textAnimation means no text overlay, so the band is left untouched.
			if(!ArbGlobalGame.textAnimation.equals(""))
			{
				ArbDrawGame.drawText(bmpCanvas, rectTextFull, ArbGlobalGame.textAnimation, 1);
			}
		}
		catch(Exception err)
		{
			ArbGlobalGame.Error(ArbMessageGame.Error0083, err);
		}
	}

	//-----------------------------------------------------
	//Thread
	//-----------------------------------------------------
	public void threadLevel()
	{
		try
		{
			//-------------------------------------------
			//Addnew level
			indexLevelShow = 0;
			// Ten steps with a redraw and a 100 ms sleep each give about one second of banner
			// growth. This blocks the thread that calls it, which in setLevelThread is the worker.
			for(int i = 0; i < 10; i++)
			{
				indexLevelShow++;
		        ArbGlobalGame.mag.drawGame();
				Thread.sleep(50 * 2);
			}
			// Returning to 0 hides the banner again on the next frame.
			indexLevelShow = 0;
		}
    	catch(Exception err)
    	{
    		ArbGlobalGame.Error(ArbMessageGame.Error0103, err);
    	}
	}
	
	public void startThread()
	{
			// Takes the same lock that setLevelThread applies at its start. endThread is the
			// matching release.
			ArbGlobalGame.isStopTouch = true;
			ArbGlobalGame.isAutoDraw = false;
			ArbGlobalGame.isKeyboard = false;
			ArbGlobalGame.isPause = true;
	}
	
	//thread after next backgroud
	public boolean endThread()
	{
		// During a result screen, touch and auto drawing come back but the keyboard stays off and
		// isScroulLevel stays set, and it returns false. Otherwise it restores everything
		// including the pause flag and returns true.
		boolean isBack = false;
		if(ArbGlobalGame.isScroulLevel)
		{
			ArbGlobalGame.isStopTouch = false;
			ArbGlobalGame.isAutoDraw = true;
			ArbGlobalGame.isScroulLevel = true;
			ArbGlobalGame.isKeyboard = false;
		}
		else
		{
			ArbGlobalGame.isAutoDraw = true;
			ArbGlobalGame.isStopTouch = false;
			ArbGlobalGame.isKeyboard = true;
			ArbGlobalGame.isPause = false;
			isBack = true;
		}
		return isBack;
	}
	
	//-----------------------------------------------------
	//Sound
	//-----------------------------------------------------
	private void soundLevelLoading()
	{
		// The level_loading raw resource is looked up by name, and an id that is not positive is
		// treated as absent and the sound is skipped. The two helpers below work the same way.
		int nRawID = ArbFile.getRawID(ArbGlobalGame.act, "level_loading");
		if(nRawID > 0)
			ArbGlobalGame.mag.playSound(nRawID);
	}
	
	private void soundLevelFailed()
	{
		int nRawID = ArbFile.getRawID(ArbGlobalGame.act, "level_failed");
		if(nRawID > 0)
			ArbGlobalGame.mag.playSound(nRawID);
	}
	
	private void soundLevelPassed()
	{
		int nRawID = ArbFile.getRawID(ArbGlobalGame.act, "level_passed");
		if(nRawID > 0)
			ArbGlobalGame.mag.playSound(nRawID);
	}
	
	//-----------------------------------------------------
	//Destroy
	//-----------------------------------------------------
	@Override
	public void destroy()
	{
		try
		{
			// Frees every wait frame and drops the array, then clears isStartMath so that the next
			// setLevel runs startAds and startMath again.
			ArbGlobalGame.AddProcessor("Destroy", "ArbAnimationGame");
			//-------------------------------------------
			if(ArbTypeGame.isLoadWait && bmpWait != null)
			{
				for(int i = 0; i < bmpWait.length; i++)
				{
					ArbGlobalGame.freeBitmap(bmpWait[i]);
					bmpWait[i] = null;
				}
				bmpWait = null;
				ArbGlobalGame.addMesDestroy("bmpWait");
			}
			isStartMath = false;
		}
		catch(Exception err)
		{
			ArbGlobalGame.Error(ArbMessageGame.Error0104, err);
		}
	}

	/***************************************************************************
	* Show win-level
	* Show-Event: Animation: Message: Winner: Menu: etc
	***************************************************************************/
	public void showWinLevel()
    {
    	// Shows the win panel with the Next button.
    	showWinLevel(true);
    }
	/**
	 * Shows the win panel on a worker thread: a title, a square win picture, then the buttons,
	 * with no score count and no stars. It returns at once when there is no frame bitmap or a
	 * result screen is already up.
	 */
	public void showWinLevel(final boolean isShowNext)
	{
		if(ArbGlobalGame.bmpDraw == null || ArbGlobalGame.isScroulLevel)
			return;
		
		//Event for just winner
		soundLevelPassed();
		
		ArbGlobalGame.indexShowInfo = 0;
		ArbGlobalGame.mag.draw();
    	//-------------------------------------------
    	//Create new thread
    	new Thread()
    	{
    		public void run()
    		{
				try
				{
					ArbGlobalGame.isKeyButton = false;
					ArbGlobalGame.isStopTouch = true;
					ArbGlobalGame.isAutoDraw = false;
					ArbGlobalGame.isScroulLevel = true;
					ArbGlobalGame.isKeyboard = false;
					if(ArbTypeGame.typeAdmob == ArbTypeGame.TypeAdmob.AutoHide)
						setVisibilityAds(true);
					else if(ArbTypeGame.typeAdmob == ArbTypeGame.TypeAdmob.AlwaysShow || ArbTypeGame.typeAdmob == ArbTypeGame.TypeAdmob.AlwaysPlaces)
						setVisibilityAds(false);
					
					ArbGlobalGame.mag.pauseMusic();
					//-------------------------------------------
					//Add for highest-score
					mathStarLevel();
					//-------------------------------------------
					Canvas bmpCanvas = new Canvas(ArbGlobalGame.bmpDraw);
					Rect rect = new Rect(0, 0, bmpCanvas.getWidth(), bmpCanvas.getHeight());
					//Important - Reset Canvas
					ArbGlobalGame.mag.draw();
					sleep(400);
					//-------------------------------------------
					if(ArbTypeGame.screenType == ArbTypeGame.ScreenType.Horizontal)
					{
						int nSpace = bmpCanvas.getWidth() / 3;
						rect.left = rect.left + nSpace;
						rect.right = bmpCanvas.getWidth() - nSpace;
					}
					else
					{
						int nSpace = bmpCanvas.getWidth() / 5;
						rect.left = rect.left + nSpace;
						rect.right = bmpCanvas.getWidth() - nSpace;
					}
					int nWidth = rect.width();
					//-------------------------------------------
			        Paint mPaint = new Paint();
			        mPaint.setColor(ArbTypeGame.levelBackground);
			        //-------------------------------------------
					//:Style:
			        //FILL The geometry is filled
			        //FILL_AND_STROKE The geometry is both stroked and filled
			        //STROKE The geometry is stroked
			    	mPaint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
			        bmpCanvas.drawRect(rect, mPaint);
			        //-------------------------------------------
			        ArbGlobalGame.mag.draw();
					//-------------------------------------------
					int nExpand = bmpCanvas.getHeight() / 4;
					Rect rectText = new Rect(rect.left + (rect.width() / 10), rect.top + nExpand - (nExpand / 3), rect.right - (rect.width() / 10), rect.top + nExpand);
					// A non-empty textLevel takes the place of the default winner title.
					if(!ArbGlobalGame.textLevel.equals(""))
						ArbDrawGame.drawText(bmpCanvas, rectText, ArbGlobalGame.textLevel, 1);
					else
			        	ArbDrawGame.drawText(bmpCanvas, rectText, ArbGlobalGame.getLang(R.string.winner), 1);
			        ArbGlobalGame.mag.rectLevelMes = new Rect(rectText);
			        ArbGlobalGame.mag.draw();
					// The picture area starts where the title ends and stops at the top of the
					// button row.
					int nTopWin = rectText.bottom;
					
					sleep(400);
			        //-------------------------------------------
			        //Area of the menu buttons
			        //-------------------------------------------
			        int nAreaKey = nExpand;
			        int nHeightStar = nWidth / 4;
			        int nSmall = nHeightStar / 4;
					rectText = new Rect(rect.left, rect.bottom - (nAreaKey), rect.right, rect.bottom);
					Rect rectStar = new Rect(rectText.left, rectText.top, rectText.left + nHeightStar, rectText.top + nHeightStar);
			        rectStar.left += nSmall;
			        rectStar.right += nSmall;
			        int nBottomWin = rectStar.top;
			        //-------------------------------------------
			        //Win picture: square between the message and the buttons
			        //-------------------------------------------
					Rect rectLine;
					// The picture is the largest square that fits between those edges, centred on
					// the other axis. For a 648-wide panel with a gap from 480 to 1440, the gap is
					// larger, so y=480+(960-648)/2=636 and the square spans y=636 to 1284.
					if(rect.width() < nBottomWin - nTopWin)
					{
						int y = nTopWin + ((nBottomWin - nTopWin - rect.width()) / 2);
						rectLine = new Rect(rect.left, y, rect.right, y + rect.width());
					}
					else
					{
						int x = rect.left + ((rect.width() - (nBottomWin - nTopWin)) / 2);
						rectLine = new Rect(x, nTopWin, x + (nBottomWin - nTopWin), nBottomWin);
					}
					// Passes minus one twenty-fifth of the width to inflateRect to leave a margin
					// around the win picture.
					ArbDrawGame.inflateRect(rectLine, rectLine.width() / -25);
					bmpCanvas.drawBitmap(ArbGlobalGame.mag.bmpWin, null, rectLine, null);
					ArbGlobalGame.mag.draw();
					boolean isShow = false;
					if(ArbTypeGame.isInterstitialLevel)
						isShow = ArbGlobalGame.act.showAdmobDialog();
					if(isShow)
						sleep(1000);
					sleep(1000);
					//-------------------------------------------
					bmpCanvas.drawBitmap(ArbGlobalGame.mag.getLevelMenuBmp(), null, rectStar, null);
					ArbGlobalGame.mag.rectLevelMenu = new Rect(rectStar);
					ArbGlobalGame.mag.draw();
					if(isShowNext)
					{
						rectStar.left += nHeightStar + nSmall;
						rectStar.right += nHeightStar + nSmall;
						bmpCanvas.drawBitmap(ArbGlobalGame.mag.getLevelReplayBmp(), null, rectStar, null);
						ArbGlobalGame.mag.rectLevelReplay = new Rect(rectStar);
						ArbGlobalGame.mag.draw();
						rectStar.left += nHeightStar + nSmall;
						rectStar.right += nHeightStar + nSmall;
						bmpCanvas.drawBitmap(ArbGlobalGame.mag.getLevelNextBmp(), null, rectStar, null);
						ArbGlobalGame.mag.rectLevelNext = new Rect(rectStar);
						ArbGlobalGame.mag.draw();
					}
					else
					{
						//Important
						rectStar.left += nHeightStar + nSmall;
						rectStar.right += nHeightStar + nSmall;
						//New line
						rectStar.left += nHeightStar + nSmall;
						rectStar.right += nHeightStar + nSmall;
						bmpCanvas.drawBitmap(ArbGlobalGame.mag.getLevelReplayBmp(), null, rectStar, null);
						ArbGlobalGame.mag.rectLevelReplay = new Rect(rectStar);
						ArbGlobalGame.mag.draw();
					}
					sleep(400);
					// rectLevelPlay is cleared only after the buttons appear, so a Play rect left
					// from the pause panel exists until then.
					ArbGlobalGame.mag.rectLevelPlay = new Rect(0, 0, 0, 0);
					//Best Score
					ArbSettingGame.setScoreBest();
					//-------------------------------------------
			        ArbGlobalGame.isAutoDraw = true;
					ArbGlobalGame.isStopTouch = false;
					ArbGlobalGame.isKeyButton = true;
				}
				catch(Exception err)
				{
					ArbGlobalGame.Error(ArbMessageGame.Error0079, err);
				}
    		}
    	}.start();
	}
	
	/***************************************************************************
	* end
	***************************************************************************/
	
	public void showMessagePro(int direct, int value)
	{
	}
	
	/**
	 * Collects lines to be sent later. addHold adds a newline before each line, so after "a" and
	 * "b" it holds "\na\nb".
	 */
	private String holdMes = "";
	public void clearHold()
	{
		holdMes = "";
	}
	public void addHold(String mes)
	{
		holdMes = holdMes + "\n" + mes;
	}
	
	public void addMesHold(String mes)
	{
		// Sends the held text and then mes as two separate messages. holdMes is not cleared, so
		// only clearHold resets it.
		addMes(holdMes);
		addMes(mes);
	}
	public void addMes(String mes)
	{
		ArbGlobalGame.AddMessage(mes);
	}

	/**
	 * Delegates to ArbGlobalGame.mag.drawGame, which this class also calls directly from
	 * setLevelThread and threadLevel.
	 */
	public void drawGame()
	{
		ArbGlobalGame.mag.drawGame();
	}
	
	public void clickParts(int index)
	{
	}
	
}
