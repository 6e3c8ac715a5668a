/*
 * Runs the screens of a canvas-based game. On the first frame it sizes two off-screen bitmaps and
 * the touch regions from the locked surface canvas. It then paints the splash, menu, part,
 * level-picker and options pages into the shared ArbGlobalGame.bmpDraw buffer, and draw() copies
 * that buffer, with the on-screen controls on top, to the SurfaceHolder. Touch and key input
 * arrives through upClick, clickKey, moveKey, onDownEvent and eventKeyButton, which branch on
 * ArbGlobalGame.typePage and either redraw a page or pass control to ArbGlobalGame.animation. Page
 * changes go through setTypePage and the destroy methods, which free the bitmaps of the page being
 * left. Animated transitions run on new threads that clear isAutoDraw and set isStopTouch while
 * painting and restore both at the end. Level progress sits in infoLevel and is read and written
 * through ArbSettingGame, and two MediaPlayer instances play the music and the click sounds.
 */
package com.dalvevex.arbgameengine;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;

import com.dalvevex.arbgameengine.ArbGlobalGame.StateKey;
import com.dalvevex.arbgameengine.ArbGlobalGame.TypeAssets;
import com.dalvevex.arbgameengine.ArbGlobalGame.TypePage;
import com.dalvevex.arbgameengine.ArbGlobalGame.TypeScreen;
import com.dalvevex.arbgameengine.ArbTypeGame.ScreenType;
import com.dalvevex.arbgameengine.ArbTypeGame.TypeAdmob;
import com.dalvevex.arbgameengine.ArbTypeGame.TypeKeyboard;
import com.dalvevex.arbstandard.ArbFile;
import com.dalvevex.arbstandard.ArbSecurity;

import java.util.Random;

/**
 * Most Rect fields are replaced with new objects each time their layout method runs, so a
 * reference taken earlier keeps the old geometry rather than following later layouts.
 */
public class ArbManagerGame {

	/**
	 * Full canvas bounds, set at the end of startMath; startMathKey, reloadInfoScore and showParts
	 * lay out their regions from it, so startMath has to run before any of them.
	 */
	public Rect rectMain;
	/**
	 * Destination rectangle for copying bmpDraw to the screen; drawFull creates it lazily on the
	 * first frame and never recomputes it, so it keeps the size of that first canvas.
	 */
	public Rect rectDraw;

	/**
	 * Part-selection bitmaps and regions, filled by showParts with one slot per cell of the
	 * partRow by partCol sheet; the layout loop there fills exactly six slots in two rows of
	 * three.
	 */
	private Bitmap[] bmpParts;
	private Rect[] rectParts;
	private Rect[] rectPartsText;
	public String[] textParts;

	/**
	 * Hit areas of the end-of-level buttons; this class only reads them, and eventKeyButton treats
	 * a zero width as a button that is not currently shown.
	 */
	public Rect rectLevelMenu;
	public Rect rectLevelNext;
	public Rect rectLevelReplay;
	public Rect rectLevelPlay;
	public Rect rectLevelMes;

	// Animation
	private final int levelID = 0;
	/**
	 * Indices into bmpButton, which startMath cuts from the "button" sheet as 8 rows by 2 columns,
	 * giving the 16 cells these IDs (0 to 15) address; getters below expose several of them.
	 */
	private final int lockID = 1;
	private final int starTrueID = 2;
	private final int starFalseID = 3;
	/**
	 * Three cells cut from "button_key" and indexed by keyAID, keyBID and infoID; loaded only when
	 * the keyboard type is MouseAB or the info bar is enabled.
	 */
	public Bitmap[] bmpKey;
	/**
	 * Direction pad images: nine cells (3 by 3) when isKeyCircular, chosen per StateKey in
	 * drawKey, otherwise a single classic image at index 0.
	 */
	public Bitmap[] bmpMouse;
	private final int levelReplayID = 4;
	private final int levelMenuID = 5;
	private final int levelPlayID = 6;
	private final int levelNextID = 7;
	private final int level0ID = 8;
	private final int level1ID = 9;
	private final int check1ID = 10;
	private final int check0ID = 11;
	private final int arrowID = 12;
	private final int backID = 13;
	private final int aID = 14;
	private final int bID = 15;

	/**
	 * Indices into bmpKey for the A button, the B button and the info icon.
	 */
	private final int keyAID = 0;
	private final int keyBID = 1;
	private final int infoID = 2;

	// Menu
	public Bitmap[] bmpButMenu;
	/**
	 * Menu button regions, assigned by showMenuHorizontal or showMenuVertical and hit-tested by
	 * upClick; rectPlay2 is only set when isMenuPlay2 is on.
	 */
	public Rect rectPlay;
	public Rect rectPlay2;
	public Rect rectOption;
	public Rect rectStore;
	public Rect rectExit;

	/**
	 * Indices into bmpButMenu, where each even cell is a button's normal image and the next odd
	 * cell its pressed image; reloadImageMenu cuts 8 cells, or 10 when the second play button
	 * exists.
	 */
	private final int butPlayID = 0;
	private final int butPlayPressedID = 1;
	private final int butOptionID = 2;
	private final int butOptionPressedID = 3;
	private final int butStoreID = 4;
	private final int butStorePressedID = 5;
	private final int butExitID = 6;
	private final int butExitPressedID = 7;
	private final int butPlay2ID = 8;
	private final int butPlay2PressedID = 9;

	// Key
	public Rect rectKey;
	/**
	 * Touch regions of the on-screen controller computed by startMathKey: the whole pad, the A and
	 * B buttons, the info icon and its enlarged tap area, and the eight direction cells around the
	 * pad centre.
	 */
	public Rect rectKeyA;
	public Rect rectKeyB;
	public Rect rectKeyInfo;
	public Rect rectKeyInfoButton;
	public Rect rectKeyQuarto;
	public Rect rectkdownLeft;
	public Rect rectkdownRight;
	public Rect rectKupLeft;
	public Rect rectKupRight;

	/**
	 * rectKeyRange is the area in which a press may re-anchor a movable pad; onDownEvent and
	 * moveKey both test against it.
	 */
	public Rect rectKleft;
	public Rect rectkdown;
	public Rect rectKright;
	public Rect rectKup;
	public Rect rectKeyRange;

	/**
	 * When false, drawKey skips the direction pad and A/B buttons but still draws the info icon.
	 */
	public boolean isDrawKey = true;
	/**
	 * Values stored in indexJoystick to say which binding row changeKey writes; right is 0 and
	 * left is 1, which is why drawOptionsJoystick highlights the left row on indexJoystick == 1.
	 */
	private final int joystickRightID = 0;
	private final int joystickLeftID = 1;
	private final int joystickTopID = 2;
	private final int joystickBottomID = 3;
	private final int joystickAID = 4;
	private final int joystickBID = 5;
	private final int joystickBackID = 6;

	/**
	 * Anchor of a movable pad, -1 meaning no anchor; onDownEvent sets them, drawKeyCircular draws
	 * the pad at centerKeyLeft/centerKeyTop, and moveKey measures direction from
	 * centerKeyX/centerKeyY.
	 */
	public int centerKeyLeft = -1;
	public int centerKeyTop = -1;
	public int centerKeyX = -1;
	public int centerKeyY = -1;

	// Splash
	public Bitmap bmpSplash;
	/**
	 * Splash-stage bitmaps loaded by startMath; destroySplash frees the splash, its back image and
	 * the wait frames once the menu appears, while bmpBackground stays until destroy.
	 */
	public Bitmap bmpBackSplash;
	public Bitmap bmpBackground;
	public Bitmap bmpPro;
	private Bitmap[] bmpWait;

	// Level
	private Bitmap bmpLevelFull;
	/**
	 * Level-picker resources: bmpLevelFull is one wide pre-rendered strip of all pages, rectLevel
	 * holds the on-screen hit boxes of one page and rectLevelButton the page indicator dots.
	 */
	public Bitmap bmpLevelLogo;
	private Bitmap[] bmpImageLevel;
	public Rect[] rectLevel;
	public Rect[] rectLevelButton;
	public Rect rectLogoLevel;
	/**
	 * Value of ArbGlobalGame.indexAnimation last drawn by drawGame(Canvas); -1 makes the next
	 * frame differ so the animation is redrawn.
	 */
	private int indexAnimation = -1;

	/**
	 * Saved progress for one level: whether it is locked, how many of the three stars were earned,
	 * and its score.
	 */
	public class InfoLevel {
		public boolean isLock = true;
		public int starCount = 0;
		public int scoreLevel = 0;
	}

	/**
	 * Allocated once by createLevel with ArbConstGame.maxLevelCount entries and reused for every
	 * level set; reloadInfoLevel overwrites the contents when levelID changes.
	 */
	public InfoLevel[] infoLevel;

	// Sound
	private MediaPlayer mediaPlayer;
	/**
	 * Separate players for short effects and looping music, so playing a click resets only
	 * mediaPlayer and leaves the music running.
	 */
	private MediaPlayer mediaMusic;

	// Menu
	private final int playID = 0;
	/**
	 * Action codes passed to drawMenu; any other value, such as the -1 used by eventKeyButton,
	 * only repaints the menu with the current focus.
	 */
	private final int play2ID = 1;
	private final int optionID = 2;
	private final int storeID = 3;
	private final int exitID = 4;
	/**
	 * Guard so only one drawMenu thread runs at a time; calls made while it is set are dropped,
	 * and the thread clears it when it finishes, even after an error.
	 */
	private boolean isDrawMenu = false;
	/**
	 * Lets storeListStore run its check only on the first menu display of this instance.
	 */
	private boolean isStartListStore = true;

	// Options Page

	private final int optionsLogoID = 0;
	/**
	 * Indices into rectOptions, which is sized getOptionsRow() + 10 = 16 to cover IDs 0 to 15;
	 * drawOptionsSetting fills 0 and 2 to 8, drawOptionsJoystick fills 1 and 9 to 15.
	 */
	private final int optionsJoystickID = 1;
	private final int optionsMusicID = 2;
	private final int optionsSoundID = 3;
	private final int optionsBigKeyID = 4;
	private final int optionsMoveKeyID = 5;
	private final int optionsDeveloperID = 6;
	private final int optionsEnglishID = 7;
	private final int optionsArabicID = 8;
	private final int optionsTopID = 9;
	private final int optionsBottomID = 10;
	private final int optionsLeftID = 11;
	private final int optionsRightID = 12;
	private final int optionsAID = 13;
	private final int optionsBID = 14;
	private final int optionsBackID = 15;
	public Rect[] rectOptions;

	/**
	 * Binding row waiting for a key press on the options page, -1 for none; upClick sets it and
	 * changeKey consumes it.
	 */
	private int indexJoystick = -1;
	/**
	 * When true the next key pressed becomes the row's "down" code, otherwise its "up" code;
	 * changeKey flips it after each press.
	 */
	private boolean restartJoystickKey = true;
	/**
	 * Working copies of the key bindings; clickMenuOption loads them from ArbSettingGame,
	 * changeKey edits them, and saveSeting writes them back when the options page is left.
	 */
	private int joystickLeftUp = 0;
	private int joystickLeftDown = 0;
	private int joystickRightUp = 0;
	private int joystickRightDown = 0;
	private int joystickTopUp = 0;
	private int joystickTopDown = 0;
	private int joystickBottomUp = 0;
	private int joystickBottomDown = 0;
	private int joystickAUp = 0;
	private int joystickADown = 0;
	private int joystickBUp = 0;
	private int joystickBDown = 0;
	private int joystickBack = 0;

	public Random random = new Random();

	public Bitmap bmpSelectKey;
	public Bitmap bmpLogo;
	public Bitmap bmpWin;
	public Bitmap[] bmpButton;
	public String[] pathAsset;
	public Rect rectLogo;
	public Bitmap bmpBackInfo;
	public Rect rectInfo;

	/**
	 * Media players are created before startCreate runs, so that hook can already play sounds; the
	 * language file is loaded first so later text lookups find it.
	 */
	public ArbManagerGame(Context context) {
		ArbGlobalGame.AddProcessor("Create", "ArbManagerGame");

		mediaPlayer = new MediaPlayer();
		mediaMusic = new MediaPlayer();

		ArbGlobalGame.loadFileLang(ArbGlobalGame.act);

		startCreate(context);
	}

	/**
	 * Empty hook invoked last from the constructor, after the players and language file are ready.
	 */
	public void startCreate(Context context) {

	}

	/**
	 * The bitmap getters return cells of bmpButton, which exists only between startMath and
	 * destroyAnimation; destroyAnimation sets the array to null.
	 */
	public Bitmap getLevelMenuBmp() {
		return bmpButton[levelMenuID];
	}

	public Bitmap getLevelReplayBmp() {
		return bmpButton[levelReplayID];
	}

	public Bitmap getLevelNextBmp() {
		return bmpButton[levelNextID];
	}

	public Bitmap getStarTrueBmp() {
		return bmpButton[starTrueID];
	}

	public Bitmap getStarFalseBmp() {
		return bmpButton[starFalseID];
	}

	public Bitmap getLevelPlayBmp() {
		return bmpButton[levelPlayID];
	}

	public Bitmap getCheck0MenuBmp() {
		return bmpButton[check0ID];
	}

	public Bitmap getCheck1MenuBmp() {
		return bmpButton[check1ID];
	}

	/**
	 * Allocates 42 frames per character and loads sheet "character_NN", zero-padding single
	 * digits: t = 3 gives "character_03", t = 12 gives "character_12". Font loading failures are
	 * swallowed, leaving the paints with their previous typeface.
	 */
	public void loadCharacters() {

		ArbDrawGame.bmpCharacters = new Bitmap[ArbTypeGame.loadCharacter][42];

		ArbDrawGame.colorCharacters = new int[ArbTypeGame.loadCharacter];

		for (int t = 0; t < ArbTypeGame.loadCharacter; t++) {
			String name = "character_";
			if (t <= 9) {
				name = name + "0";
			}
			name = name + Integer.toString(t);

			ArbDrawGame.getFileBitmap(name, ArbDrawGame.bmpCharacters[t],
					ArbConstGame.rowCharacters, ArbConstGame.colCharacters);

			loadColorCharacters(t);

			ArbGlobalGame.addMesCreate("bmpCharacters");
		}

		try {
			ArbDrawGame.paintEnglish.setTypeface(Typeface.createFromAsset(
					ArbGlobalGame.act.getAssets(), "fonts/print_en.ttf"));
			ArbDrawGame.paintArabic.setTypeface(Typeface.createFromAsset(
					ArbGlobalGame.act.getAssets(), "fonts/print_ar.ttf"));
		} catch (Exception e) {
		}
	}

	/**
	 * Every character defaults to black text colour, with two fixed overrides for characters 0 and
	 * 1; an index outside colorCharacters is reported as Error0120.
	 */
	public void loadColorCharacters(int index) {
		try {
			ArbDrawGame.colorCharacters[index] = Color.BLACK;
			if (index == 0) {
				ArbDrawGame.colorCharacters[index] = 0xFF7788AA;
			} else if (index == 1) {
				ArbDrawGame.colorCharacters[index] = Color.WHITE;
			}
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0120, e);
		}
	}

	public void setVisibilityAds(boolean isView) {
		ArbGlobalGame.animation.setVisibilityAds(isView);
	}

	/**
	 * Loads controller bitmaps, reloads the characters and lays out every control rectangle;
	 * draw() calls it on the first frame after startMath (whose rectMain it needs) and again
	 * whenever isReloadSetting is raised, for example after a setting changes key size.
	 */
	public void startMathKey(Canvas canvasGame) {
		try {
			if (ArbTypeGame.typeKeyboard == TypeKeyboard.MouseAB
					|| ArbTypeGame.isInfoScore) {
				bmpKey = new Bitmap[3];
				ArbDrawGame.getFileBitmap("button_key", bmpKey, 1, 3);

				if (ArbTypeGame.typeKeyboard == TypeKeyboard.MouseAB) {
					if (ArbSettingGame.isKeyCircular) {
						bmpMouse = new Bitmap[9];
						ArbDrawGame.getFileBitmap("mouse_circuit", bmpMouse, 3,
								3);
					} else {
						bmpMouse = new Bitmap[1];
						bmpMouse[0] = ArbDrawGame
								.getFileBitmap("mouse_classic");
					}
				}
			}

			loadCharacters();

			if (ArbTypeGame.typeKeyboard == TypeKeyboard.MouseAB) {
				if (ArbTypeGame.screenType == ScreenType.Horizontal) {
					// Horizontal pad sized from the height: a 720-pixel-high canvas gives 240 (288
					// with big keys), topMouse 480 and margin qMouse 60 (30 on tablets), so
					// rectKey is (60, 420, 300, 660).
					int lenghtMouse = canvasGame.getHeight() / 3;
					if (ArbSettingGame.isBigKey) {
						lenghtMouse = (int) (canvasGame.getHeight() / 2.5);
					}
					int topMouse = canvasGame.getHeight() - lenghtMouse;
					int qMouse = lenghtMouse / 4;

					if (ArbGlobalGame.typeScreen == TypeScreen.Tab) {
						qMouse = qMouse / 2;
					}

					rectKey = new Rect(qMouse, topMouse - qMouse, qMouse
							+ lenghtMouse, topMouse + lenghtMouse - qMouse);
					// Bottom-left quarter of the screen; a press there re-anchors a movable pad
					// and a drag there steers it.
					rectKeyRange = new Rect(0, rectMain.height() / 2,
							rectMain.width() / 2, rectMain.height());

					// Splits the pad into a 3 by 3 grid of 80-pixel cells in the example above, so
					// the left cell is (60, 500, 140, 580) and the centre cell is left to no
					// direction.
					lenghtMouse = lenghtMouse / 3;
					rectKleft = new Rect(rectKey.left, rectKey.top
							+ lenghtMouse, rectKey.left + lenghtMouse,
							rectKey.top + (lenghtMouse * 2));

					rectKright = new Rect(rectKey.right - lenghtMouse,
							rectKleft.top, rectKey.right, rectKleft.bottom);

					rectKup = new Rect(rectKleft.right, rectKey.top,
							rectKright.left, rectKey.top + lenghtMouse);

					rectkdown = new Rect(rectKup.left, rectKey.bottom
							- lenghtMouse, rectKup.right, rectKey.bottom);

					rectKupLeft = new Rect(rectKleft.left, rectKup.top,
							rectKleft.right, rectKup.bottom);
					rectKupRight = new Rect(rectKright.left, rectKup.top,
							rectKright.right, rectKup.bottom);
					rectkdownLeft = new Rect(rectKleft.left, rectkdown.top,
							rectKleft.right, rectkdown.bottom);
					rectkdownRight = new Rect(rectKright.left, rectkdown.top,
							rectKright.right, rectkdown.bottom);

					// Outer cells are pushed outward by qMouse so a thumb slightly off the drawn
					// pad still registers; diagonal cells grow in both of their outward
					// directions.
					rectKleft.left -= qMouse;
					rectKright.right += qMouse;
					rectKup.top -= qMouse;
					rectkdown.bottom += qMouse;

					rectKupLeft.top -= qMouse;
					rectKupLeft.left -= qMouse;
					rectKupRight.top -= qMouse;
					rectKupRight.right += qMouse;
					rectkdownLeft.bottom += qMouse;
					rectkdownLeft.left -= qMouse;
					rectkdownRight.bottom += qMouse;
					rectkdownRight.right += qMouse;

					// The pad grown by qMouse on every side; moveKey only tests the direction
					// cells when a touch falls inside this larger box.
					rectKeyQuarto = new Rect(rectKey);

					rectKeyQuarto.left -= qMouse;
					rectKeyQuarto.right += qMouse;
					rectKeyQuarto.top -= qMouse;
					rectKeyQuarto.bottom += qMouse;

					int qMouseHalf = qMouse / 2;

					// A/B buttons are sized from a fifth of the height: at 1280 by 720 that is
					// 144, leftButton 1280 - (14 + 144) = 1122 and topButton 562, so rectKeyB is
					// (1092, 502, 1236, 646) after the qMouseHalf and qMouse shifts.
					lenghtMouse = (canvasGame.getHeight() / 5);

					int topButton = canvasGame.getHeight()
							- ((lenghtMouse / 10) + lenghtMouse);
					int leftButton = canvasGame.getWidth()
							- ((lenghtMouse / 10) + lenghtMouse);

					rectKeyB = new Rect(leftButton - qMouseHalf, topButton - qMouse,
							leftButton + lenghtMouse - qMouseHalf, topButton
									+ lenghtMouse - qMouse);

					// Moves left by one button plus a fifth of a button (28 pixels here) so A sits
					// beside B, giving rectKeyA (920, 502, 1064, 646).
					leftButton = leftButton
							- ((lenghtMouse / 5) + lenghtMouse);

					rectKeyA = new Rect(leftButton - qMouseHalf, topButton - qMouse,
							leftButton + lenghtMouse - qMouseHalf, topButton
									+ lenghtMouse - qMouse);

				} else {
					// Vertical pad sized from the width and pinned to the bottom-left corner with
					// no margins: a 720 by 1280 canvas gives rectKey (0, 1040, 240, 1280) and
					// 80-pixel cells, and rectKeyQuarto equals rectKey.
					int lenghtGo = canvasGame.getWidth() / 3;
					if (ArbSettingGame.isBigKey) {
						lenghtGo = (int) (canvasGame.getWidth() / 2.5);
					}

					int topGo = canvasGame.getHeight() - lenghtGo;

					rectKey = new Rect(0, topGo, lenghtGo, topGo + lenghtGo);

					lenghtGo = lenghtGo / 3;

					rectKleft = new Rect(rectKey.left, rectKey.top + lenghtGo,
							rectKey.left + lenghtGo, rectKey.top + (lenghtGo * 2));

					rectKright = new Rect(rectKey.right - lenghtGo,
							rectKleft.top, rectKey.right, rectKleft.bottom);

					rectKup = new Rect(rectKleft.right, rectKey.top,
							rectKright.left, rectKey.top + lenghtGo);

					rectkdown = new Rect(rectKup.left, rectKey.bottom
							- lenghtGo, rectKup.right, rectKey.bottom);

					rectKupLeft = new Rect(rectKleft.left, rectKup.top,
							rectKleft.right, rectKup.bottom);
					rectKupRight = new Rect(rectKright.left, rectKup.top,
							rectKright.right, rectKup.bottom);
					rectkdownLeft = new Rect(rectKleft.left, rectkdown.top,
							rectKleft.right, rectkdown.bottom);
					rectkdownRight = new Rect(rectKright.left, rectkdown.top,
							rectKright.right, rectkdown.bottom);

					rectKeyQuarto = new Rect(rectKey);

					// Buttons sized from a fifth of the width: 144 on a 720-wide canvas, so
					// rectKeyB is (562, 1122, 706, 1266) and rectKeyA starts 172 pixels further
					// left at 390.
					lenghtGo = (canvasGame.getWidth() / 5);

					int leftButton = canvasGame.getWidth()
							- ((lenghtGo / 10) + lenghtGo);
					int topButton = canvasGame.getHeight()
							- ((lenghtGo / 10) + lenghtGo);

					rectKeyB = new Rect(leftButton, topButton, leftButton
							+ lenghtGo, topButton + lenghtGo);

					leftButton = leftButton - ((lenghtGo / 5) + lenghtGo);

					rectKeyA = new Rect(leftButton, topButton, leftButton
							+ lenghtGo, topButton + lenghtGo);
				}
			}

			if (ArbTypeGame.isInfoScore) {
				reloadInfoScore(rectMain);
			}
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0065, e);
		}
	}

	/**
	 * Info bar is a sixteenth of the height: on 1280 by 720 kSize is 45, rectKeyInfo is (1235, 0,
	 * 1280, 45) and the tap area grows one icon left and down to (1190, 0, 1280, 90).
	 */
	public void reloadInfoScore(Rect rectMain) {
		int kSize = rectMain.height() / 16;

		int keyKeyLeft = rectMain.width() - kSize;

		rectKeyInfo = new Rect(keyKeyLeft, rectMain.top, keyKeyLeft + kSize,
				rectMain.top + kSize);

		rectKeyInfoButton = new Rect(rectKeyInfo);
		rectKeyInfoButton.left = rectKeyInfoButton.left - rectKeyInfo.height();
		rectKeyInfoButton.bottom = rectKeyInfoButton.bottom
				+ rectKeyInfo.height();

		rectInfo = new Rect(0, rectMain.top, rectMain.width(), rectMain.top
				+ kSize);
	}

	/**
	 * Writes into the first slot still holding the empty-string marker that startMath puts in all
	 * 1000 slots, lowercasing the path so isPathAssets can compare without case.
	 */
	private void addPathAsset(String path) {
		int index = 0;
		for (index = 0; !pathAsset[index].equals(""); index++) {

		}

		pathAsset[index] = path.toLowerCase();
	}

	/**
	 * Lists one level of an asset folder and records each entry as "folder/name"; an exception is
	 * reported as Error0108 and the remaining entries are skipped.
	 */
	private void getListAssets(String name) {
		try {
			AssetManager assetManager = ArbGlobalGame.act.getAssets();
			String[] names = assetManager.list(name);

			for (int t2 = 0; t2 < names.length; t2++) {
				addPathAsset(name + "/" + names[t2]);
			}
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0108, e);
		}
	}

	/**
	 * Lowercases the query to match the lowercased stored paths and scans linearly; any exception
	 * is reported and the method answers false.
	 */
	public boolean isPathAssets(String path) {
		boolean isTrue = false;
		try {
			path = path.toLowerCase();

			for (int t = 0; t < ArbGlobalGame.mag.pathAsset.length; t++) {
				if (pathAsset[t].equals(path)) {
					isTrue = true;
					break;
				}
			}

		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0110, e);
		}

		return isTrue;
	}

	/**
	 * First-frame setup driven by draw(): allocates two canvas-sized ARGB buffers, fixes the
	 * orientation and asset tier, loads shared bitmaps and sets rectMain. Clearing isStartDraw at
	 * the end makes draw() run this only once.
	 */
	public void startMath(Canvas canvasGame) {
		try {
			ArbGlobalGame.AddProcessor("StartMath", "ArbManagerGame");

			ArbGlobalGame.bmpDraw = Bitmap.createBitmap(canvasGame.getWidth(),
					canvasGame.getHeight(), Config.ARGB_8888);
			ArbGlobalGame.animation.bmpBack = Bitmap.createBitmap(
					canvasGame.getWidth(), canvasGame.getHeight(),
					Config.ARGB_8888);

			ArbGlobalGame.addMesCreate("ArbGlobalGame.bmpDraw");
			ArbGlobalGame.addMesCreate("ArbGlobalGame.animation.bmpBack");

			// Assets
			if (ArbTypeGame.screenType == ScreenType.None) {
				ArbGlobalGame.AddNote("Check ScreenType");

				// An unset orientation is taken from the buffer's shape, so 1280 by 720 becomes
				// Horizontal and 720 by 1280 Vertical.
				if (ArbGlobalGame.bmpDraw.getWidth() > ArbGlobalGame.bmpDraw
						.getHeight()) {
					ArbTypeGame.screenType = ScreenType.Horizontal;
				} else {
					ArbTypeGame.screenType = ScreenType.Vertical;
				}
			}

			if (ArbTypeGame.isLoadAsset) {
				// Tablets get the Big tier; otherwise the width (horizontal) or height (vertical)
				// decides: 800 by 480 horizontal gives Low, 1920 wide gives Big, and 1280 wide
				// stays None.
				ArbGlobalGame.typeAssets = TypeAssets.None;
				if (ArbGlobalGame.isTab(ArbGlobalGame.act)) {
					ArbGlobalGame.typeAssets = TypeAssets.Big;
				} else {

					if (ArbTypeGame.screenType == ScreenType.Horizontal) {
						if (canvasGame.getWidth() <= 480) {
							ArbGlobalGame.typeAssets = TypeAssets.Low;
						} else if (canvasGame.getWidth() > 1280) {
							ArbGlobalGame.typeAssets = TypeAssets.Big;
						}
					} else {
						if (canvasGame.getHeight() <= 480) {
							ArbGlobalGame.typeAssets = TypeAssets.Low;
						} else if (canvasGame.getHeight() > 1280) {
							ArbGlobalGame.typeAssets = TypeAssets.Big;
						}
					}

				}

				// Every slot starts as an empty string because addPathAsset treats "" as the first
				// free slot.
				pathAsset = new String[1000];
				for (int t = 0; t < pathAsset.length; t++) {
					pathAsset[t] = "";
				}

				if (ArbGlobalGame.typeAssets == TypeAssets.Low) {
					ArbGlobalGame.AddProcessor("Load Asset", "Low");
					getListAssets(ArbConstGame.dirImageLow);

				} else if (ArbGlobalGame.typeAssets == TypeAssets.Big) {
					ArbGlobalGame.AddProcessor("Load Asset", "Big");
					getListAssets(ArbConstGame.dirImageBig);
				} else {
					// With the None tier no folder is listed, so isPathAssets finds no path.
					ArbGlobalGame.AddProcessor("Load Asset", "None");
				}
			}

			if (ArbTypeGame.screenType == ScreenType.Horizontal) {
				ArbGlobalGame.AddNote("isHorizontal");
				// Movement steps: horizontally a twentieth of the long side and vertically a tenth
				// of the short side, so 1280 by 720 gives 64 and 72 in either orientation.
				ArbGlobalGame.rangeMoveHorizontal = ArbGlobalGame.bmpDraw
						.getWidth() / 20;
				ArbGlobalGame.rangeMoveVertical = ArbGlobalGame.bmpDraw
						.getHeight() / 10;
			} else {
				ArbGlobalGame.AddNote("isVertical");
				ArbGlobalGame.rangeMoveHorizontal = ArbGlobalGame.bmpDraw
						.getHeight() / 20;
				ArbGlobalGame.rangeMoveVertical = ArbGlobalGame.bmpDraw
						.getWidth() / 10;
			}

			bmpBackground = ArbDrawGame.getFileBitmap("background");

			bmpBackSplash = ArbDrawGame.getFileBitmap("back_splash");

			bmpSplash = ArbDrawGame.getFileBitmap("splash");

			// No promotional image is loaded here, so drawLogo skips it and drawImageRandom
			// receives null.
			bmpPro = null;

			bmpWait = new Bitmap[ArbConstGame.waitCount];
			ArbDrawGame.getFileBitmap("wait", bmpWait, 3, 3);

			// Sixteen cells from an 8 by 2 sheet, one per button ID declared above.
			bmpButton = new Bitmap[16];
			ArbDrawGame.getFileBitmap("button", bmpButton, 8, 2);

			bmpSelectKey = ArbDrawGame.getFileBitmap("select_key");

			if (ArbTypeGame.isWinLevel) {
				bmpWin = ArbDrawGame.getFileBitmap("winner");
			}

			if (ArbTypeGame.isInfoScore) {
				bmpBackInfo = ArbDrawGame.getFileBitmap("back_info");
			}

			canvasGame.drawColor(Color.WHITE);

			rectMain = new Rect(0, 0, canvasGame.getWidth(),
					canvasGame.getHeight());

			// The animation gets its own copy of rectMain, so later edits to either Rect do not
			// reach the other.
			ArbGlobalGame.animation.rectMain = new Rect(rectMain);

			ArbGlobalGame.isStartDraw = false;
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0040, e);
		}
	}

	/**
	 * Allocates the progress array only on the first call, so later calls keep whatever
	 * reloadInfoLevel or clickGameNext stored.
	 */
	private void createLevel() {
		if (infoLevel != null)
			return;

		infoLevel = new InfoLevel[ArbConstGame.maxLevelCount];
		ArbGlobalGame.AddProcessor("Create", "infoLevel");
		for (int t = 0; t < infoLevel.length; t++) {

			infoLevel[t] = new InfoLevel();
		}
	}

	public void reloadLevel() {
		try {
			createLevel();

			reloadInfoLevel();

		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0075, e);
		}
	}

	/**
	 * Fills the rectangle with a solid colour using a fresh Paint on every call.
	 */
	public void drawColor(Canvas canvasGame, Rect rect, int color) {
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStyle(Style.FILL);

		canvasGame.drawRect(rect, paint);
	}

	/**
	 * In developer mode each hit cell is painted a distinct colour under the pad image so the
	 * touch regions show. A movable pad that has an anchor is drawn at the same size with its
	 * top-left at centerKeyLeft/centerKeyTop, which centres it on the touch point.
	 */
	public void drawKeyCircular(Canvas canvasGame, Bitmap bmpMouse) {
		if (ArbSettingGame.isDeveloper) {
			drawColor(canvasGame, rectkdown, Color.GREEN);
			drawColor(canvasGame, rectkdownLeft, Color.RED);
			drawColor(canvasGame, rectkdownRight, Color.BLUE);

			drawColor(canvasGame, rectKleft, 0xFF9D96D3);
			drawColor(canvasGame, rectKright, 0xFFD396D2);
			drawColor(canvasGame, rectKup, 0xFF96CAD3);

			drawColor(canvasGame, rectKupLeft, 0xFFD9C04D);
			drawColor(canvasGame, rectKupRight, 0xFFE1CF79);
		}

		if (ArbSettingGame.isMoveKey) {
			Rect rect = new Rect(rectKey);

			if (centerKeyLeft != -1 && centerKeyTop != -1) {
				rect = new Rect(centerKeyLeft, centerKeyTop, centerKeyLeft
						+ rectKey.width(), centerKeyTop + rectKey.height());
			}

			canvasGame.drawBitmap(bmpMouse, null, rect, null);
		} else {
			canvasGame.drawBitmap(bmpMouse, null, rectKey, null);
		}
	}

	/**
	 * Draws the on-screen controls straight onto the screen canvas, on top of the copied buffer.
	 * Circular pads pick the cell for the current StateKey (Up 6, Down 3, Left 1, Right 2, UpLeft
	 * 7, UpRight 8, DownLeft 4, DownRight 5, any other state 0), and classic pads use cell 0.
	 */
	public void drawKey(Canvas canvasGame) {
		try {
			if (ArbGlobalGame.isKeyboard) {
				if (ArbTypeGame.isInfoScore) {
					canvasGame.drawBitmap(bmpKey[infoID], null, rectKeyInfo,
							null);
				}

				if (isDrawKey) {
					if (ArbTypeGame.typeKeyboard == TypeKeyboard.MouseAB) {
						if (ArbSettingGame.isKeyCircular) {
							if (ArbGlobalGame.stateKey == StateKey.Up) {
								drawKeyCircular(canvasGame, bmpMouse[6]);
							} else if (ArbGlobalGame.stateKey == StateKey.Down) {
								drawKeyCircular(canvasGame, bmpMouse[3]);
							} else if (ArbGlobalGame.stateKey == StateKey.Left) {
								drawKeyCircular(canvasGame, bmpMouse[1]);
							} else if (ArbGlobalGame.stateKey == StateKey.Right) {
								drawKeyCircular(canvasGame, bmpMouse[2]);
							} else if (ArbGlobalGame.stateKey == StateKey.UpLeft) {
								drawKeyCircular(canvasGame, bmpMouse[7]);
							} else if (ArbGlobalGame.stateKey == StateKey.UpRight) {
								drawKeyCircular(canvasGame, bmpMouse[8]);
							} else if (ArbGlobalGame.stateKey == StateKey.DownLeft) {
								drawKeyCircular(canvasGame, bmpMouse[4]);
							} else if (ArbGlobalGame.stateKey == StateKey.DownRight) {
								drawKeyCircular(canvasGame, bmpMouse[5]);
							} else {
								drawKeyCircular(canvasGame, bmpMouse[0]);
							}
						} else {
							canvasGame.drawBitmap(bmpMouse[0], null, rectKey,
									null);
						}

						canvasGame.drawBitmap(bmpKey[keyAID], null, rectKeyA,
								null);
						canvasGame.drawBitmap(bmpKey[keyBID], null, rectKeyB,
								null);
					}
				}
			}
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0112, e);
		}
	}

	/**
	 * Paints the info strip into bmpDraw, not onto the screen, so it appears when drawFull copies
	 * the buffer.
	 */
	public void drawInfo() {
		if (ArbTypeGame.isInfoScore) {
			try {
				Canvas canvasGame = new Canvas(ArbGlobalGame.bmpDraw);

				canvasGame.drawBitmap(bmpBackInfo, null, rectInfo, null);

				ArbGlobalGame.animation.drawInfo(canvasGame);
			} catch (Exception e) {
				ArbGlobalGame.Error(ArbMessageGame.Error0052, e);
			}
		}
	}

	/**
	 * On the game page it redraws the animation only when ArbGlobalGame.indexAnimation has changed
	 * since the last frame, so repeated frames reuse bmpDraw as it is.
	 */
	public void drawGame(Canvas canvasGame) {
		try {
			if (ArbGlobalGame.typePage == TypePage.Game) {
				if (indexAnimation != ArbGlobalGame.indexAnimation) {
					try {
						indexAnimation = ArbGlobalGame.indexAnimation;

						ArbGlobalGame.animation.draw();
					} catch (Exception e) {
						ArbGlobalGame.Error(ArbMessageGame.Error0051, e);
					}

					// indexShowInfo counts down once per new animation frame while the info bar is
					// shown; when it reaches zero, AutoHide mode hides the ads during play.
					if (ArbGlobalGame.indexShowInfo > 0) {
						try {
							ArbGlobalGame.indexShowInfo--;
							drawInfo();
						} catch (Exception e) {
							ArbGlobalGame.Error(ArbMessageGame.Error0050, e);
						}
					} else {
						try {
							if (ArbTypeGame.typeAdmob == TypeAdmob.AutoHide
									&& ArbGlobalGame.indexShowInfo <= 0
									&& ArbGlobalGame.isKeyboard) {
								setVisibilityAds(false);
							}
						} catch (Exception e) {
							ArbGlobalGame.Error(ArbMessageGame.Error0049, e);
						}
					}
				}
			}
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0043, e);
		}
	}

	/**
	 * Order matters: the game is rendered into bmpDraw first, then the buffer is scaled onto the
	 * screen, then the controls are drawn over it so they never end up inside bmpDraw.
	 */
	public void drawFull(Canvas canvas) {
		if (ArbGlobalGame.bmpDraw != null) {
			try {
				drawGame(canvas);

				if (rectDraw == null) {
					rectDraw = new Rect(0, 0, canvas.getWidth(),
							canvas.getHeight());
				}

				canvas.drawBitmap(ArbGlobalGame.bmpDraw, null, rectDraw, null);

				drawKey(canvas);

			} catch (Exception e) {
				ArbGlobalGame.Error(ArbMessageGame.Error0002, e);
			}
		}
	}

	/**
	 * Resets the last drawn index so the next drawGame(Canvas) sees a change and repaints the
	 * animation before draw() presents it.
	 */
	public void drawGame() {
		indexAnimation = -1;
		draw();
	}

	/**
	 * Stretches the bitmap over the whole canvas; a null bitmap leaves the canvas unchanged.
	 */
	public void drawBackground(Canvas canvas, Bitmap bmpBackground) {
		if (bmpBackground != null) {
			Rect rectMain = new Rect(0, 0, canvas.getWidth(),
					canvas.getHeight());
			canvas.drawBitmap(bmpBackground, null, rectMain, null);
		}
	}

	/**
	 * Locks the surface, performs first-frame or reload setup, renders, and posts. isDraw records
	 * whether a canvas was actually obtained, so the finally block only unlocks after a successful
	 * lock, including when the null-canvas branch returns early.
	 */
	public void draw() {
		Canvas canvas = null;
		boolean isDraw = false;
		try {
			if (ArbGlobalGame.holder != null) {
				canvas = ArbGlobalGame.holder.lockCanvas();
				synchronized (ArbGlobalGame.holder) {
					if (canvas == null) {
						isDraw = false;
						return;
					}

					isDraw = true;

					// startMath must come before startMathKey because the key layout reads
					// rectMain, which startMath sets.
					if (ArbGlobalGame.isStartDraw) {
						startMath(canvas);

						startMathKey(canvas);

						drawBackground(canvas, bmpBackground);
					} else {
						if (ArbGlobalGame.isReloadSetting) {
							// The flag is cleared before the relayout so one request causes
							// exactly one startMathKey call.
							ArbGlobalGame.isReloadSetting = false;
							startMathKey(canvas);
						}
					}

					drawFull(canvas);
				}
			} else {
				isDraw = false;
			}
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0003, e);
		} finally {
			if (isDraw) {
				try {
					ArbGlobalGame.holder.unlockCanvasAndPost(canvas);
				} catch (Exception e) {
					ArbGlobalGame.Error(ArbMessageGame.Error0003, e);
				}
			}
		}
	}

	/**
	 * Synchronized so two threads cannot reset the shared mediaPlayer at once; MediaPlayer needs
	 * reset, setDataSource, prepare and start in this order. try-with-resources closes the
	 * descriptor after preparing, and any failure is silently dropped.
	 */
	private synchronized void playSample(int resid) {
		if (ArbSettingGame.isPlaySound) {
			try (AssetFileDescriptor afd = ArbGlobalGame.act.getResources()
					.openRawResourceFd(resid)) {
				mediaPlayer.reset();
				mediaPlayer.setDataSource(afd.getFileDescriptor(),
						afd.getStartOffset(), afd.getDeclaredLength());
				mediaPlayer.prepare();
				mediaPlayer.start();
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Returns the effects player to its idle state when sound is on; errors are reported as
	 * Error0004.
	 */
	public void resetSound() {
		if (ArbSettingGame.isPlaySound) {
			try {
				mediaPlayer.reset();
			} catch (Exception e) {
				ArbGlobalGame.Error(ArbMessageGame.Error0004, e);
			}
		}
	}

	/**
	 * Restarts background music from a raw resource and loops it. The descriptor is opened before
	 * the try, so an exception from openRawResourceFd leaves this method instead of being reported
	 * as Error0005.
	 */
	public void playSampleMusic(int resid) {
		if (ArbSettingGame.isBackgroundMusic) {
			AssetFileDescriptor afd = ArbGlobalGame.act.getResources()
					.openRawResourceFd(resid);
			try (afd) {
				mediaMusic.reset();

				mediaMusic.setDataSource(afd.getFileDescriptor(),
						afd.getStartOffset(), afd.getDeclaredLength());
				mediaMusic.prepare();
				mediaMusic.setLooping(true);
				mediaMusic.start();
			} catch (Exception e) {
				ArbGlobalGame.Error(ArbMessageGame.Error0005, e);
			}
		}
	}

	/**
	 * isThreadSound chooses between a new thread per sound and posting to the UI thread; either
	 * way playSample swallows its own playback errors.
	 */
	public void playSound(final int resid) {
		if (ArbTypeGame.isThreadSound) {
			new Thread() {
				public void run() {
					try {
						playSample(resid);
					} catch (Exception e) {
						ArbGlobalGame.Error(ArbMessageGame.Error0089, e);
					}
				}
			}.start();
		} else {
			try {
				ArbGlobalGame.act.runOnUiThread(new Runnable() {
					public void run() {
						playSample(resid);
					}
				});
			} catch (Exception e) {
				ArbGlobalGame.Error(ArbMessageGame.Error0006, e);
			}
		}
	}

	/**
	 * Posts the music start to the UI thread, and only when background music is enabled.
	 */
	public void playMusic(final int resid) {
		if (ArbSettingGame.isBackgroundMusic) {
			try {
				ArbGlobalGame.act.runOnUiThread(new Runnable() {
					public void run() {
						playSampleMusic(resid);
					}
				});
			} catch (Exception e) {
				ArbGlobalGame.Error(ArbMessageGame.Error0007, e);
			}
		}
	}

	/**
	 * Resumes the already prepared music player without reloading its source.
	 */
	public void playMusic() {
		if (ArbSettingGame.isBackgroundMusic) {
			try {
				mediaMusic.start();
			} catch (Exception e) {
				ArbGlobalGame.Error(ArbMessageGame.Error0008, e);
			}
		}
	}

	public void pauseMusic() {
		if (ArbSettingGame.isBackgroundMusic) {
			try {
				mediaMusic.pause();
			} catch (Exception e) {
				ArbGlobalGame.Error(ArbMessageGame.Error0009, e);
			}
		}
	}

	/**
	 * Music resumes only if the game is not flagged as paused.
	 */
	public void onResume() {
		if (!ArbGlobalGame.isPause) {
			playMusic();
		}
	}

	/**
	 * Leaving the activity during play pauses the level's score through the animation.
	 */
	public void onPause() {
		if (ArbGlobalGame.typePage == TypePage.Game) {
			ArbGlobalGame.animation.pauseScoreLevel();
		}
	}

	public void pause() {
		ArbGlobalGame.isPause = false;

		pauseMusic();
	}

	/**
	 * Loads, draws and frees the company logo and light bitmaps on every call. A vertical 720 by
	 * 1280 canvas gives a 654 by 365 logo at (33, 457), and horizontal screens get a logo half the
	 * canvas size, centred.
	 */
	private void drawLogo(Canvas canvas) {
		canvas.drawColor(Color.BLACK);

		Bitmap bmpLight = ArbDrawGame.getFileBitmap("light_rays");
		Bitmap bmpLogo = ArbDrawGame.getFileBitmap("logo_company");

		if (bmpPro != null) {
			Rect rectMain = new Rect(0, 0, canvas.getWidth(),
					canvas.getHeight());
			canvas.drawBitmap(bmpPro, null, rectMain, null);
		}

		float count = 50;
		int widthLogo;
		int heightLogo;
		if (ArbTypeGame.screenType == ScreenType.Vertical) {
			widthLogo = (int) (canvas.getWidth() / 1.1);
			heightLogo = (int) (canvas.getHeight() / 3.5);
		} else {
			widthLogo = canvas.getWidth() / 2;
			heightLogo = canvas.getHeight() / 2;
		}

		int leftLogo = (canvas.getWidth() - widthLogo) / 2;
		int topLogo = (canvas.getHeight() - heightLogo) / 2;

		Rect rectLogo = new Rect(leftLogo, topLogo, leftLogo + widthLogo,
				topLogo + heightLogo);

		canvas.drawBitmap(bmpLogo, null, rectLogo, null);

		// The loop makes 49 passes (t = 1 to 49), adds one light at t = 10 and another at t = 20,
		// and calls ArbGlobalGame.mag.draw() on each pass, so the lights appear part way through
		// the sequence.
		for (int t = 1; t < count; t++) {

			if (t == 10) {
				// The first light is a square a sixth of the logo width, placed 1/3.8 of the width
				// in from the left and a sixth of the height down.
				int leftLight = (int) (rectLogo.left + (rectLogo.width() / 3.8));
				int topLight = rectLogo.top + (rectLogo.height() / 6);
				int widthLight = rectLogo.width() / 6;
				Rect rectLight = new Rect(leftLight, topLight, leftLight
						+ widthLight, topLight + widthLight);
				canvas.drawBitmap(bmpLight, null, rectLight, null);
			}
			if (t == 20) {
				// The second light is smaller, an eighth of the logo width, near the left edge and
				// 1/1.6 of the logo height down.
				int widthLight = rectLogo.width() / 8;
				int leftLight = rectLogo.left + (rectLogo.width() / 20);
				int topLight = (int) (rectLogo.top + (rectLogo.height() / 1.6));
				Rect rectLight = new Rect(leftLight, topLight, leftLight
						+ widthLight, topLight + widthLight);
				canvas.drawBitmap(bmpLight, null, rectLight, null);
			}

			ArbGlobalGame.mag.draw();
		}

		ArbGlobalGame.freeBitmap(bmpLight);
		ArbGlobalGame.addMesDestroy("light_rays");

		ArbGlobalGame.freeBitmap(bmpLogo);
		ArbGlobalGame.addMesDestroy("logo_company");
	}

	/**
	 * Marks the splash as shown, plays the logo sequence, then covers bmpDraw with the splash
	 * background (falling back to the normal background) and hands the splash image and wait
	 * frames to drawImageRandom.
	 */
	public void drawSplash() {
		if (ArbGlobalGame.bmpDraw != null) {
			try {
				ArbGlobalGame.isShowSplash = true;

				Canvas canvas = new Canvas(ArbGlobalGame.bmpDraw);

				drawLogo(canvas);

				if (bmpBackSplash != null) {
					drawBackground(canvas, bmpBackSplash);
				} else {
					drawBackground(canvas, bmpBackground);
				}
				ArbDrawGame.drawImageRandom(canvas, bmpSplash,
						ArbConstGame.timeStart, bmpWait, bmpPro);

			} catch (Exception e) {
				ArbGlobalGame.Error(ArbMessageGame.Error0010, e);
			}
		}
	}

	/**
	 * Marks the splash as hidden and lets drawImageLeft bring the normal background into bmpDraw.
	 */
	public void hideSplash() {
		if (ArbGlobalGame.bmpDraw != null) {
			try {
				ArbGlobalGame.isHideSplash = true;

				Canvas canvas = new Canvas(ArbGlobalGame.bmpDraw);

				ArbDrawGame.drawImageLeft(canvas, bmpBackground, 2);

			} catch (Exception e) {
				ArbGlobalGame.Error(ArbMessageGame.Error0011, e);
			}
		}
	}

	/**
	 * Controls are active only on the game page, so every other page switches isKeyboard off.
	 * Entering the level picker tears down an animation that has already been started.
	 */
	public void setTypePage(TypePage typeP) {
		try {
			ArbGlobalGame.typePage = typeP;
			if (ArbGlobalGame.typePage == TypePage.Game) {
				ArbGlobalGame.isKeyboard = true;
			} else {
				ArbGlobalGame.isKeyboard = false;
			}

			if (ArbGlobalGame.typePage == TypePage.Level) {
				if (ArbGlobalGame.animation.isStartMath) {
					ArbGlobalGame.animation.destroy();
				}
			}

			if ((ArbGlobalGame.typePage == TypePage.Menu)
					|| (ArbGlobalGame.typePage == TypePage.Part)) {

			}
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0076, e);
		}
	}

	/**
	 * Keyboard focus on the menu: indexButtonKey is the focused button (-1 for none) and
	 * countButtonKey the number of focusable entries used for wrap-around.
	 */
	private int indexButtonKey = -1;
	private int countButtonKey = -1;

	/**
	 * Opens the level picker for level set index; set 0 also sets isGameForm. The page resets to 0
	 * only when the set changes. The calls run in order: free the menu, load progress, pre-render
	 * pages from that progress, draw the first view, then switch page.
	 */
	public void showLevel(int index) {
		try {
			ArbGlobalGame.isKeyButton = false;
			indexButtonKey = -1;
			countButtonKey = 1;
			ArbGlobalGame.isGameForm = false;
			if (index == 0) {
				ArbGlobalGame.isGameForm = true;
			}

			if (ArbGlobalGame.levelID != index) {
				ArbGlobalGame.indexPageLevel = 0;
			}

			ArbGlobalGame.levelID = index;

			destroyMenu();
			reloadLevel();
			startLevel();
			drawLevel(0);
			setTypePage(TypePage.Level);
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0042, e);
		}
	}

	/**
	 * The stored counter goes up on every play, and the rating prompt opens when the previous
	 * value is a multiple of 10 below 1000: values 0, 10, 20 up to 990, so the 1st, 11th, 21st
	 * play and so on.
	 */
	public void ratingGame() {
		int ratingGame = ArbSettingGame.getRating();
		ArbSettingGame.setRating(ratingGame + 1);
		if ((ratingGame % 10 == 0) && (ratingGame < 1000)) {
			ArbGlobalGame.act.runOnUiThread(new Runnable() {
				public void run() {
					try {

						new ArbRatingGame();

					} catch (Exception e) {
					}
				}
			});
		}
	}

	/**
	 * Sets the page first so input is routed to parts, then lays out and reveals the grid on a
	 * background thread while touch and automatic drawing are off.
	 */
	public void showParts() {
		setTypePage(TypePage.Part);

		if (ArbGlobalGame.bmpDraw != null) {
			destroyMenu();

			new Thread() {
				public void run() {
					try {
						ArbGlobalGame.isStopTouch = true;
						ArbGlobalGame.isAutoDraw = false;

						bmpParts = new Bitmap[ArbTypeGame.partRow
								* ArbTypeGame.partCol];

						ArbDrawGame.getFileBitmap("parts", bmpParts,
								ArbTypeGame.partRow, ArbTypeGame.partCol);

						rectParts = new Rect[ArbTypeGame.partRow
								* ArbTypeGame.partCol];
						rectPartsText = new Rect[ArbTypeGame.partRow
								* ArbTypeGame.partCol];
						textParts = new String[ArbTypeGame.partRow
								* ArbTypeGame.partCol];
						// Cells are a third of the height with even gaps: on 1280 by 720 a cell is
						// 240, the horizontal gap (1280 - 720) / 4 = 140 and the vertical gap (720
						// - 480) / 3 = 80, so row tops are 80 and 400 and column lefts 140, 520
						// and 900.
						int lenghtLogo = rectMain.height() / 3;

						double swText = (rectMain.width() - (lenghtLogo * 3)) / 4;

						double shText = (rectMain.height() - (lenghtLogo * 2)) / 3;

						int topLogo = rectMain.top;
						int index = 0;
						for (int t = 0; t < 2; t++) {
							int leftLogo = rectMain.left + (int) swText;
							topLogo = topLogo + (int) shText;

							for (int t2 = 0; t2 < 3; t2++) {
								rectParts[index] = new Rect(leftLogo, topLogo,
										leftLogo + lenghtLogo, topLogo
												+ lenghtLogo);

								// Each label rectangle sits right under its cell and is a third of
								// the vertical gap tall, 26 pixels in the example.
								rectPartsText[index] = new Rect(
										rectParts[index].left,
										rectParts[index].bottom,
										rectParts[index].right,
										(int) (rectParts[index].bottom + (shText / 3)));

								reloadTextparts(index);

								leftLogo = leftLogo + (int) swText + lenghtLogo;

								index++;
							}

							topLogo = topLogo + lenghtLogo;
						}

						Canvas canvas = new Canvas(ArbGlobalGame.bmpDraw);

						drawBackground(canvas, bmpBackground);

						boolean[] isDraw = new boolean[rectParts.length];

						for (int t = 0; t < isDraw.length; t++) {
							isDraw[t] = false;
						}

						// Picks random cells until every one has been painted: a new cell is
						// drawn, presented and followed by a 50 ms pause, while a repeat pick just
						// tries again, so the reveal order is random.
						boolean isStart = true;
						while (isStart) {
							isStart = false;
							int indexDraw = random.nextInt(isDraw.length);
							if (!isDraw[indexDraw]) {
								canvas.drawBitmap(bmpParts[indexDraw], null,
										rectParts[indexDraw], null);

								ArbDrawGame.drawText(canvas,
										rectPartsText[indexDraw],
										textParts[indexDraw], 1);

								isDraw[indexDraw] = true;

								draw();

								sleep(50);
							}

							for (int t = 0; t < isDraw.length; t++) {
								if (!isDraw[t]) {
									isStart = true;
								}
							}
						}

						draw();

						ArbGlobalGame.isAutoDraw = true;
						ArbGlobalGame.isStopTouch = false;
					} catch (Exception e) {
						ArbGlobalGame.Error(ArbMessageGame.Error0118, e);
					}
				}
			}.start();
		}

	}

	/**
	 * Labels start empty; this is the hook that fills the caption under each part cell.
	 */
	public void reloadTextparts(int index) {
		textParts[index] = "";
	}

	/**
	 * Repaints the whole menu with the focus highlight on a background thread, then runs the
	 * action for typeP. mes gathers progress markers so the error log shows how far the thread got
	 * before failing.
	 */
	public void drawMenu(final int typeP) {
		if (!isDrawMenu) {
			isDrawMenu = true;

			if ((ArbGlobalGame.bmpDraw != null) && (bmpLogo != null)) {
				new Thread() {
					public void run() {
						String mes = "00";
						try {
							mes = mes + "_0D";
							ArbGlobalGame.isAutoDraw = false;
							Canvas canvas = new Canvas(ArbGlobalGame.bmpDraw);

							mes = mes + "_0E";

							if (bmpLogo == null) {
								mes = mes + "_***************";
							}
							if (rectLogo == null) {
								mes = mes + "_-----//////////";
							}

							canvas.drawBitmap(bmpLogo, null, rectLogo, null);

							mes = mes + "_0F";
							canvas.drawBitmap(bmpButMenu[butPlayID], null,
									rectPlay, null);
							if (indexButtonKey == 0) {
								canvas.drawBitmap(bmpSelectKey, null, rectPlay,
										null);
							}

							mes = mes + "_0G";
							if (ArbTypeGame.isMenuPlay2) {
								canvas.drawBitmap(bmpButMenu[butPlay2ID], null,
										rectPlay2, null);
								if (indexButtonKey == 1) {
									canvas.drawBitmap(bmpSelectKey, null,
											rectPlay2, null);
								}
							}

							mes = mes + "_0H";
							canvas.drawBitmap(bmpButMenu[butOptionID], null,
									rectOption, null);
							// With a second play button every later entry's focus index shifts up
							// by one, so options is 1 or 2, the store 2 or 3 and exit 3 or 4.
							if (((!ArbTypeGame.isMenuPlay2) && (indexButtonKey == 1))
									|| (ArbTypeGame.isMenuPlay2 && (indexButtonKey == 2))) {
								canvas.drawBitmap(bmpSelectKey, null,
										rectOption, null);
							}

							mes = mes + "_00";
							canvas.drawBitmap(bmpButMenu[butStoreID], null,
									rectStore, null);
							if (((!ArbTypeGame.isMenuPlay2) && (indexButtonKey == 2))
									|| (ArbTypeGame.isMenuPlay2 && (indexButtonKey == 3))) {
								canvas.drawBitmap(bmpSelectKey, null,
										rectStore, null);
							}
							mes = mes + "_01";
							// The exit button is drawn only if it fits above the bottom of the
							// canvas.
							if (rectExit.bottom < canvas.getHeight()) {
								canvas.drawBitmap(bmpButMenu[butExitID], null,
										rectExit, null);
								if (((!ArbTypeGame.isMenuPlay2) && (indexButtonKey == 3))
										|| (ArbTypeGame.isMenuPlay2 && (indexButtonKey == 4))) {
									canvas.drawBitmap(bmpSelectKey, null,
											rectExit, null);
								}
							}
							mes = mes + "_02";
							if (typeP == playID) {

								// Press feedback: show the pressed image, present it, wait 100 ms,
								// restore the normal image and present again before acting.
								if (ArbTypeGame.isAnimaButMenu) {
									canvas.drawBitmap(
											bmpButMenu[butPlayPressedID], null,
											rectPlay, null);

									draw();

									sleep(100);

									canvas.drawBitmap(bmpButMenu[butPlayID],
											null, rectPlay, null);

									draw();
								}

								sleep(10);

								clickMenuPlay();

								ratingGame();
							}
							mes = mes + "_03";
							if (typeP == play2ID) {

								if (ArbTypeGame.isAnimaButMenu) {
									canvas.drawBitmap(
											bmpButMenu[butPlay2PressedID],
											null, rectPlay2, null);

									draw();

									sleep(100);

									canvas.drawBitmap(bmpButMenu[butPlay2ID],
											null, rectPlay2, null);

									draw();
								}

								sleep(10);

								// With isLevel2 the second play button opens the picker for level
								// set 1; otherwise it starts level 1 of that set at once.
								if (ArbTypeGame.isLevel2) {
									showLevel(1);
								} else {
									ArbGlobalGame.levelID = 1;
									setStartLevel(1, true);
								}

								ratingGame();
							}
							mes = mes + "_04";
							if (typeP == optionID) {

								if (ArbTypeGame.isAnimaButMenu) {
									canvas.drawBitmap(
											bmpButMenu[butOptionPressedID],
											null, rectOption, null);

									draw();

									sleep(100);

									canvas.drawBitmap(bmpButMenu[butOptionID],
											null, rectOption, null);

									draw();
								}

								sleep(10);

								clickMenuOption();
							}

							mes = mes + "_05";
							if (typeP == storeID) {

								if (ArbTypeGame.isAnimaButMenu) {
									canvas.drawBitmap(
											bmpButMenu[butStorePressedID],
											null, rectStore, null);

									draw();

									sleep(100);

									canvas.drawBitmap(bmpButMenu[butStoreID],
											null, rectStore, null);

									draw();
								}

								sleep(10);

								ArbGlobalGame.act.store();
							}
							mes = mes + "_06";
							if (typeP == exitID) {

								if (ArbTypeGame.isAnimaButMenu) {
									canvas.drawBitmap(
											bmpButMenu[butExitPressedID], null,
											rectExit, null);

									draw();

									sleep(100);

									canvas.drawBitmap(bmpButMenu[butExitID],
											null, rectExit, null);

									draw();
								}

								sleep(10);

								ArbGlobalGame.act.closeGames();
							}

							mes = mes + "_07";

							ArbGlobalGame.isAutoDraw = true;
						} catch (Exception e) {
							ArbGlobalGame.AddMessage(mes);
							ArbGlobalGame.Error(ArbMessageGame.Error0086, e);
						}
						// Cleared outside the try, so a failed run still allows the next menu
						// redraw.
						isDrawMenu = false;
					}
				}.start();
			}
		}
	}

	/**
	 * Copies the saved bindings into working fields so edits on the options page can be written
	 * back by saveSeting when doubleClose leaves the page. No row is selected on entry.
	 */
	public void clickMenuOption() {
		setVisibilityAds(false);

		joystickLeftUp = ArbSettingGame.joystickLeftUp;
		joystickLeftDown = ArbSettingGame.joystickLeftDown;
		joystickRightUp = ArbSettingGame.joystickRightUp;
		joystickRightDown = ArbSettingGame.joystickRightDown;
		joystickTopUp = ArbSettingGame.joystickTopUp;
		joystickTopDown = ArbSettingGame.joystickTopDown;
		joystickBottomUp = ArbSettingGame.joystickBottomUp;
		joystickBottomDown = ArbSettingGame.joystickBottomDown;
		joystickAUp = ArbSettingGame.joystickAUp;
		joystickADown = ArbSettingGame.joystickADown;
		joystickBUp = ArbSettingGame.joystickBUp;
		joystickBDown = ArbSettingGame.joystickBDown;
		joystickBack = ArbSettingGame.joystickBack;

		indexJoystick = -1;

		ArbGlobalGame.typePage = TypePage.Option;

		drawOptions();
	}

	/**
	 * Games with parts show the part grid first; the rest go straight to level set 0.
	 */
	public void clickMenuPlay() {
		if (ArbTypeGame.isPartGames) {
			showParts();
		} else {
			setLevel1();
		}
	}

	/**
	 * Scans the current page's slots from last to first and starts the highest unlocked one (any
	 * one when levels are images); level numbers are 1-based, hence t2 + 1.
	 */
	public void clickLastLevel() {
		for (int t2 = rectLevel.length - 1; t2 >= 0; t2--) {
			if (!infoLevel[t2].isLock || (ArbTypeGame.isImageLevel)) {
				soundClick();

				setStartLevel(t2 + 1, true);
				break;
			}
		}
	}

	/**
	 * Either opens the level picker for set 0 or skips it and starts level 0 directly.
	 */
	public void setLevel1() {
		if (ArbTypeGame.isLevel1) {
			showLevel(0);
		} else {
			destroyMenu();

			ArbGlobalGame.levelID = 0;

			setStartLevel(0, true);
		}
	}

	/**
	 * A resource id above 0 means "music_back" exists; otherwise no music is started.
	 */
	public void startPlay() {
		int resid = ArbFile.getRawID(ArbGlobalGame.act, "music_back");
		if (resid > 0) {
			playSampleMusic(resid);
		}
	}

	public void musicBack() {
		startPlay();
	}

	/**
	 * Frees the picker, switches to the game page and suspends automatic drawing while the
	 * animation loads the level. The background is drawn here only when levels are not loaded on
	 * their own thread.
	 */
	public void setStartLevel(int index, boolean isFullLoad) {
		try {
			destroyLevel();

			setTypePage(TypePage.Game);

			ArbGlobalGame.isAutoDraw = false;

			ArbGlobalGame.animation.setLevel(index, isFullLoad);

			if (!ArbTypeGame.isLevelThread) {
				ArbGlobalGame.animation.setLevelBackground(index);
			}
			draw();
			ArbGlobalGame.isAutoDraw = true;

			startPlay();
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0013, e);
		}
	}

	/**
	 * Back handling: steps back one page, pausing during play and saving bindings when leaving
	 * options. It is ignored while an animation holds touch or drawing, and the method returns
	 * false on every path.
	 */
	public boolean doubleClose() {
		if (ArbGlobalGame.isAutoDraw) {
			if (!ArbGlobalGame.isStopTouch) {
				try {
					if (ArbGlobalGame.typePage == TypePage.Game) {
						ArbGlobalGame.animation.pauseScoreLevel();
					} else if (ArbGlobalGame.typePage == TypePage.Part) {
						ArbGlobalGame.refreshRate = ArbConstGame.refreshRate;
						showMenu();
					} else if ((ArbGlobalGame.typePage == TypePage.Level)
							&& (ArbTypeGame.isPartGames)) {

						ArbGlobalGame.refreshRate = ArbConstGame.refreshRate;
						showParts();
					} else if ((ArbGlobalGame.typePage == TypePage.Level)
							&& (!ArbTypeGame.isPartGames)) {

						ArbGlobalGame.refreshRate = ArbConstGame.refreshRate;
						showMenu();
					} else if (ArbGlobalGame.typePage == TypePage.Option) {

						saveSeting();
						saveSetingGame();

						ArbGlobalGame.refreshRate = ArbConstGame.refreshRate;
						showMenu();
					} else if (ArbGlobalGame.typePage == TypePage.Menu) {
						ArbGlobalGame.refreshRate = ArbConstGame.refreshRate;
						ArbGlobalGame.act.closeGames();
					}
				} catch (Exception e) {
					ArbGlobalGame.Error(ArbMessageGame.Error0014, e);
				}
			}
		}

		return false;
	}

	/**
	 * Writes the working key bindings back into the static settings; saveSetingGame then persists
	 * them.
	 */
	private void saveSeting() {
		ArbSettingGame.joystickLeftUp = joystickLeftUp;
		ArbSettingGame.joystickLeftDown = joystickLeftDown;
		ArbSettingGame.joystickRightUp = joystickRightUp;
		ArbSettingGame.joystickRightDown = joystickRightDown;
		ArbSettingGame.joystickTopUp = joystickTopUp;
		ArbSettingGame.joystickTopDown = joystickTopDown;
		ArbSettingGame.joystickBottomUp = joystickBottomUp;
		ArbSettingGame.joystickBottomDown = joystickBottomDown;
		ArbSettingGame.joystickAUp = joystickAUp;
		ArbSettingGame.joystickADown = joystickADown;
		ArbSettingGame.joystickBUp = joystickBUp;
		ArbSettingGame.joystickBDown = joystickBDown;
		ArbSettingGame.joystickBack = joystickBack;
	}

	/**
	 * The menu has four keyboard-focusable buttons, five with the second play button. Splash and
	 * picker bitmaps are freed before the menu images are loaded and laid out.
	 */
	public void showMenu() {
		try {
			ArbGlobalGame.isKeyButton = false;
			ArbGlobalGame.refreshRate = ArbConstGame.refreshRate;

			indexButtonKey = -1;
			countButtonKey = 4;

			if (ArbTypeGame.isMenuPlay2) {
				countButtonKey++;
			}

			destroySplash();

			destroyLevel();

			reloadImageMenu();

			setTypePage(TypePage.Menu);
			if (ArbTypeGame.screenType == ScreenType.Horizontal) {
				showMenuHorizontal();
			} else {
				showMenuVertical();
			}
			ArbGlobalGame.isScroulLevel = false;
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0097, e);
		}
	}

	/**
	 * On 1280 by 720 the logo box is (65, 65, 640, 655) and slides down from 590 pixels above its
	 * place, repainted every 25 pixels.
	 */
	public void showMenuHorizontal() {
		if (ArbGlobalGame.bmpDraw != null) {
			new Thread() {
				public void run() {
					try {
						ArbGlobalGame.isStopTouch = true;
						ArbGlobalGame.isAutoDraw = false;

						Canvas canvas = new Canvas(ArbGlobalGame.bmpDraw);

						int leftLogo = canvas.getWidth() / 2;
						int shLogo = canvas.getHeight();
						int qLogo = shLogo / 11;

						rectLogo = new Rect(qLogo, qLogo, leftLogo, shLogo
								- qLogo);

						Rect rectLg = new Rect(0, 0, bmpLogo.getWidth(),
								bmpLogo.getHeight());
						for (int t = (shLogo - qLogo); t >= 0; t--) {
							if ((t + 1 == (shLogo - qLogo)) || (t % 25 == 0)) {
								drawBackground(canvas, bmpBackground);

								Rect rc = new Rect(rectLogo);
								rc.top = rc.top - t;
								rc.bottom = rc.bottom - t;

								canvas.drawBitmap(bmpLogo, rectLg, rc, null);

								draw();
							}
						}

						sleep(75);

						// Buttons are stacked in the right half: sButton is 720/11 = 65 (720/13
						// with a second play button) and buttons are 130 tall, so Play is (705,
						// 65, 1215, 195) and each next button moves down 156.
						int sButton = shLogo
								/ (ArbTypeGame.isMenuPlay2 ? 13 : 11);
						int topButton = sButton;
						int shButton = sButton * 2;

						rectPlay = new Rect(leftLogo + sButton, topButton,
								(leftLogo * 2) - sButton, topButton + shButton);

						canvas.drawBitmap(bmpButMenu[butPlayID], null,
								rectPlay, null);

						draw();

						sleep(75);

						if (ArbTypeGame.isMenuPlay2) {
							rectPlay2 = new Rect(rectPlay);
							rectPlay2.top = rectPlay2.top + shButton
									+ (shButton / 5);
							rectPlay2.bottom = rectPlay2.bottom + shButton
									+ (shButton / 5);

							canvas.drawBitmap(bmpButMenu[butPlay2ID], null,
									rectPlay2, null);

							draw();

							sleep(75);

							rectOption = new Rect(rectPlay2);
						} else {
							rectOption = new Rect(rectPlay);
						}

						rectOption.top = rectOption.top + shButton
								+ (shButton / 5);
						rectOption.bottom = rectOption.bottom + shButton
								+ (shButton / 5);

						canvas.drawBitmap(bmpButMenu[butOptionID], null,
								rectOption, null);

						draw();

						sleep(75);

						rectStore = new Rect(rectOption);
						rectStore.top = rectStore.top + shButton
								+ (shButton / 5);
						rectStore.bottom = rectStore.bottom + shButton
								+ (shButton / 5);

						canvas.drawBitmap(bmpButMenu[butStoreID], null,
								rectStore, null);

						draw();

						sleep(75);

						rectExit = new Rect(rectStore);
						rectExit.top = rectExit.top + shButton
								+ (shButton / 5);
						rectExit.bottom = rectExit.bottom + shButton
								+ (shButton / 5);

						canvas.drawBitmap(bmpButMenu[butExitID], null,
								rectExit, null);

						draw();

						sleep(75);

						ArbGlobalGame.isAutoDraw = true;
						ArbGlobalGame.isStopTouch = false;

						if (ArbTypeGame.typeAdmob == TypeAdmob.AutoHide) {
							setVisibilityAds(true);
						}

						storeListStore();

						sleep(75);

						// Keyboard navigation is enabled only after every button rectangle exists,
						// so eventKeyButton never focuses a button before it has been laid out.
						ArbGlobalGame.isKeyButton = true;
					} catch (Exception e) {
						ArbGlobalGame.Error(ArbMessageGame.Error0016, e);
					}
				}
			}.start();
		}

	}

	/**
	 * On 720 by 1280 shLogo is 128 (116 with a second play button), the logo box (14, 14, 706,
	 * 448) slides 114 pixels down in 15-pixel steps, and Play starts at y 512 as (72, 512, 648,
	 * 640), each next button 170 lower.
	 */
	public void showMenuVertical() {
		if (ArbGlobalGame.bmpDraw != null) {
			new Thread() {
				public void run() {
					try {
						ArbGlobalGame.isStopTouch = true;
						ArbGlobalGame.isAutoDraw = false;

						Canvas canvas = new Canvas(ArbGlobalGame.bmpDraw);

						int leftLogo = canvas.getWidth() / 10;
						int shLogo;

						if (ArbTypeGame.isMenuPlay2) {
							shLogo = canvas.getHeight() / 11;
						} else {
							shLogo = canvas.getHeight() / 10;
						}

						int qLogo = leftLogo / 5;

						rectLogo = new Rect(qLogo, qLogo, canvas.getWidth()
								- qLogo, (int) (shLogo * 3.5));

						Rect rectLg = new Rect(0, 0, bmpLogo.getWidth(),
								bmpLogo.getHeight());
						for (int t = (shLogo - qLogo); t >= 0; t--) {
							if ((t + 1 == (shLogo - qLogo)) || (t % 15 == 0)) {
								drawBackground(canvas, bmpBackground);

								Rect rc = new Rect(rectLogo);
								rc.top = rc.top - t;
								rc.bottom = rc.bottom - t;

								canvas.drawBitmap(bmpLogo, rectLg, rc, null);

								draw();
							}
						}

						sleep(75);

						int sButton = shLogo * 4;

						rectPlay = new Rect(leftLogo, sButton, leftLogo * 9,
								sButton + shLogo);
						canvas.drawBitmap(bmpButMenu[butPlayID], null,
								rectPlay, null);

						draw();

						sleep(75);

						if (ArbTypeGame.isMenuPlay2) {
							rectPlay2 = new Rect(rectPlay);
							rectPlay2.top = rectPlay2.top + shLogo
									+ (shLogo / 3);
							rectPlay2.bottom = rectPlay2.bottom + shLogo
									+ (shLogo / 3);

							canvas.drawBitmap(bmpButMenu[butPlay2ID], null,
									rectPlay2, null);

							draw();

							sleep(75);

							rectOption = new Rect(rectPlay2);
						} else {
							rectOption = new Rect(rectPlay);
						}

						rectOption.top = rectOption.top + shLogo
								+ (shLogo / 3);
						rectOption.bottom = rectOption.bottom + shLogo
								+ (shLogo / 3);

						canvas.drawBitmap(bmpButMenu[butOptionID], null,
								rectOption, null);

						draw();

						sleep(75);

						rectStore = new Rect(rectOption);
						rectStore.top = rectStore.top + shLogo + (shLogo / 3);
						rectStore.bottom = rectStore.bottom + shLogo
								+ (shLogo / 3);

						canvas.drawBitmap(bmpButMenu[butStoreID], null,
								rectStore, null);

						draw();

						sleep(75);

						rectExit = new Rect(rectStore);
						rectExit.top = rectExit.top + shLogo + (shLogo / 3);
						rectExit.bottom = rectExit.bottom + shLogo
								+ (shLogo / 3);

						canvas.drawBitmap(bmpButMenu[butExitID], null,
								rectExit, null);

						draw();

						sleep(75);

						ArbGlobalGame.isAutoDraw = true;
						ArbGlobalGame.isStopTouch = false;

						if (ArbTypeGame.typeAdmob == TypeAdmob.AutoHide) {
							setVisibilityAds(true);
						}

						storeListStore();

						sleep(75);

						ArbGlobalGame.isKeyButton = true;
					} catch (Exception e) {
						ArbGlobalGame.Error(ArbMessageGame.Error0015, e);
					}
				}
			}.start();
		}
	}

	/**
	 * Runs once per instance: on the second start or every fifth, when automatic "more apps" is
	 * on, opens the store list unless the device is a developer device.
	 */
	private void storeListStore() {
		if (isStartListStore) {
			int iMore = ArbSettingGame.indexMoreGames();
			if ((iMore == 2 || (iMore % 5 == 0))
					&& ArbTypeGame.isAutoMoreApp) {
				if (!ArbSecurity.isDeveloper(ArbGlobalGame.act)) {
					ArbGlobalGame.act.storeListStore();
				}
			}

			isStartListStore = false;
		}
	}

	/**
	 * Allocates hit boxes for one page of levels and one dot per page before the
	 * orientation-specific pre-render fills them.
	 */
	public void startLevel() {
		rectLevel = new Rect[ArbGlobalGame.levelCountPage()];

		rectLevelButton = new Rect[ArbTypeGame.pageCountlevel];

		if (ArbTypeGame.screenType == ScreenType.Horizontal) {
			startLevelHorizontal();
		} else {
			startLevelVertical();
		}
	}

	public void drawLevel(float move) {
		if (ArbTypeGame.screenType == ScreenType.Horizontal) {
			drawLevelHorizontal(move);
		} else {
			drawLevelVertical(move);
		}
	}

	public void drawOptions() {
		setTypePage(TypePage.Option);

		if (ArbTypeGame.screenType == ScreenType.Horizontal) {
			drawOptionsHorizontal();
		} else {
			drawOptionsVertical();
		}
	}

	/**
	 * Image names are zero-padded, "image_level_00" to "image_level_09" and then "image_level_10"
	 * on; the count always uses the vertical row and column constants.
	 */
	private void loadImageLevel() {
		try {
			bmpLevelLogo = ArbDrawGame.getFileBitmap("logo_level");

			if (ArbTypeGame.isImageLevel) {
				int imageCount = (ArbConstGame.rowCountLevelVertical * ArbConstGame.colCountLevelVertical)
						* ArbTypeGame.pageCountlevel;

				bmpImageLevel = new Bitmap[imageCount];

				for (int t = 0; t < imageCount; t++) {
					if (t <= 9) {
						bmpImageLevel[t] = ArbDrawGame.getFileBitmap("image_level_0"
								+ Integer.toString(t));
					} else {
						bmpImageLevel[t] = ArbDrawGame.getFileBitmap("image_level_"
								+ Integer.toString(t));
					}
				}
			}
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0085, e);
		}
	}

	/**
	 * Pre-renders every page into one strip (pageCountlevel + 2) screens wide, page t occupying
	 * screen slot t + 1 so a blank screen borders each end when dragging past the first or last
	 * page.
	 */
	public void startLevelHorizontal() {
		if (ArbGlobalGame.bmpDraw != null) {
			try {
				ArbGlobalGame.AddProcessor("Start",
						"ArbManagerGame-LevelHorizontal");

				loadImageLevel();

				bmpLevelFull = Bitmap.createBitmap(ArbGlobalGame.bmpDraw
						.getWidth() * (ArbTypeGame.pageCountlevel + 2),
						ArbGlobalGame.bmpDraw.getHeight(), Config.ARGB_8888);

				Canvas canvas = new Canvas(bmpLevelFull);

				// Buttons are an eleventh of the width and a sixth of the height with half and
				// third gaps: on 1280 by 720 that is 116 by 120 with gaps of 58 and 40.
				int widthButton = ArbGlobalGame.bmpDraw.getWidth() / 11;
				int heighButton = ArbGlobalGame.bmpDraw.getHeight() / 6;
				int widthSpace = widthButton / 2;
				int heightSpace = heighButton / 3;

				int indexLevel = -1;
				boolean lockLevel = true;
				int countLevel = ArbGlobalGame.bmpDraw.getWidth();
				for (int t = 0; t < ArbTypeGame.pageCountlevel; t++) {
					// each page sits one screen width further right
					int leftLevel = countLevel * (t + 1) + widthSpace;
					int topLevel = heightSpace;

					int leftLevelHold = leftLevel;
					for (int tY = 0; tY < ArbConstGame.rowCountLevelHorizontal; tY++) {
						leftLevel = leftLevelHold;
						for (int tX = 0; tX < ArbConstGame.colCountLevelHorizontal; tX++) {
							Rect rectL = new Rect(leftLevel, topLevel,
									leftLevel + widthButton, topLevel
											+ heighButton);

							indexLevel++;

							// Only the first page's boxes are kept, shifted left by one screen so
							// they are in screen coordinates; upClick adds indexPageLevel times
							// the page size to reach the real level.
							if (indexLevel < ArbGlobalGame.levelCountPage()) {
								rectLevel[indexLevel] = new Rect(rectL.left
										- ArbGlobalGame.bmpDraw.getWidth(),
										rectL.top, rectL.right
												- ArbGlobalGame.bmpDraw
														.getWidth(),
										rectL.bottom);
							}

							// lockLevel ends open drawing at the first open level with no stars:
							// that level still shows its number, and every later level is drawn
							// locked.
							if (!infoLevel[indexLevel].isLock && lockLevel) {
								canvas.drawBitmap(bmpButton[levelID], null, rectL,
										null);

								Rect rectText = new Rect(rectL);
								ArbDrawGame.inflateRect(rectText, (widthButton
										/ 5)
										* -1);
								ArbDrawGame
										.drawText(
												canvas,
												rectText,
												Integer.toString(indexLevel + 1),
												1);

								if (infoLevel[indexLevel].starCount > 0) {
									// Stars zig-zag below the button: the first is raised by
									// widthStarSpace, the second sits lower, the third is raised
									// again; a 116-wide button gives 29-pixel stars 7 pixels
									// apart.
									int widthStar = widthButton / 4;
									int widthStarSpace = widthStar / 4;
									Rect rectS = new Rect(rectL.left, rectL.bottom
											- (widthStar / 2), rectL.left
											+ widthStar, rectL.bottom
											+ (widthStar / 2));

									rectS.left += widthStarSpace;
									rectS.right += widthStarSpace;
									rectS.top += -widthStarSpace;
									rectS.bottom += -widthStarSpace;

									if (infoLevel[indexLevel].starCount >= 1) {
										canvas.drawBitmap(bmpButton[starTrueID],
												null, rectS, null);
									}

									rectS.left += widthStar + widthStarSpace;
									rectS.right += widthStar + widthStarSpace;
									rectS.top += widthStarSpace;
									rectS.bottom += widthStarSpace;

									if (infoLevel[indexLevel].starCount >= 2) {
										canvas.drawBitmap(bmpButton[starTrueID],
												null, rectS, null);
									} else {
										canvas.drawBitmap(bmpButton[starFalseID],
												null, rectS, null);
									}

									rectS.left += widthStar + widthStarSpace;
									rectS.right += widthStar + widthStarSpace;
									rectS.top += -widthStarSpace;
									rectS.bottom += -widthStarSpace;

									if (infoLevel[indexLevel].starCount >= 3) {
										canvas.drawBitmap(bmpButton[starTrueID],
												null, rectS, null);
									} else {
										canvas.drawBitmap(bmpButton[starFalseID],
												null, rectS, null);
									}
								} else {
									lockLevel = false;
								}

							} else {
								canvas.drawBitmap(bmpButton[lockID], null, rectL,
										null);

								if (ArbTypeGame.isNumLevel) {
									Rect rectText = new Rect(rectL);
									ArbDrawGame
											.inflateRect(rectText,
													(widthButton / 5) * -1);
									ArbDrawGame.drawText(canvas, rectText,
											Integer.toString(indexLevel + 1), 1);
								}
							}

							leftLevel = leftLevel + widthSpace + widthButton;
						}

						topLevel = topLevel + heightSpace + heighButton;
					}
				}
			} catch (Exception e) {
				ArbGlobalGame.Error(ArbMessageGame.Error0037, e);
			}
		}
	}

	/**
	 * Button size leaves room for half-gaps and three extra rows (logo and dots): with four
	 * columns on a 720-wide screen, widthButton would be 720 / 6 = 120 and each gap (720 - 480) /
	 * 5 = 48.
	 */
	public void startLevelVertical() {
		if (ArbGlobalGame.bmpDraw != null) {
			try {
				ArbGlobalGame.AddProcessor("Start",
						"ArbManagerGame-LevelVertical");

				loadImageLevel();

				bmpLevelFull = Bitmap.createBitmap(ArbGlobalGame.bmpDraw
						.getWidth() * (ArbTypeGame.pageCountlevel + 2),
						ArbGlobalGame.bmpDraw.getHeight(), Config.ARGB_8888);

				Canvas canvas = new Canvas(bmpLevelFull);

				int widthButton = ArbGlobalGame.bmpDraw.getWidth()
						/ (ArbConstGame.colCountLevelVertical + (ArbConstGame.colCountLevelVertical / 2));
				int heighButton = ArbGlobalGame.bmpDraw.getHeight()
						/ (ArbConstGame.rowCountLevelVertical
								+ (ArbConstGame.rowCountLevelVertical / 2) + 3);

				int widthSpace = (ArbGlobalGame.bmpDraw.getWidth() - (ArbConstGame.colCountLevelVertical * widthButton))
						/ (ArbConstGame.colCountLevelVertical + 1);

				int heightSpace = (ArbGlobalGame.bmpDraw.getHeight() - ((ArbConstGame.rowCountLevelVertical + 3) * heighButton))
						/ (ArbConstGame.rowCountLevelVertical + 1);

				rectLogoLevel = new Rect(widthSpace, heightSpace, ArbGlobalGame.bmpDraw
						.getWidth() - widthSpace, heighButton * 2);

				int indexLevel = -1;
				boolean lockLevel = true;

				int countLevel = ArbGlobalGame.bmpDraw.getWidth();
				int leftLevel = countLevel;
				int topLevel = heightSpace + (heighButton * 2);
				for (int t = 0; t < ArbTypeGame.pageCountlevel; t++) {
					leftLevel = leftLevel + widthSpace;
					topLevel = heightSpace + (heighButton * 2);

					int leftLevelHold = leftLevel;
					for (int tY = 0; tY < ArbConstGame.rowCountLevelVertical; tY++) {
						leftLevel = leftLevelHold;
						for (int tX = 0; tX < ArbConstGame.colCountLevelVertical; tX++) {
							Rect rectL = new Rect(leftLevel, topLevel,
									leftLevel + widthButton, topLevel
											+ heighButton);

							indexLevel++;

							if (indexLevel < ArbGlobalGame.levelCountPage()) {
								rectLevel[indexLevel] = new Rect(rectL.left
										- ArbGlobalGame.bmpDraw.getWidth(),
										rectL.top, rectL.right
												- ArbGlobalGame.bmpDraw
														.getWidth(),
										rectL.bottom);
							}

							// Image levels show their picture, or the lock when none loaded, with
							// no number and no stars.
							if (ArbTypeGame.isImageLevel) {
								if (bmpImageLevel[indexLevel] != null) {
									canvas.drawBitmap(
											bmpImageLevel[indexLevel], null,
											rectL, null);
								} else {
									canvas.drawBitmap(bmpButton[lockID], null,
											rectL, null);
								}
							} else {
								if (!infoLevel[indexLevel].isLock && lockLevel) {
									canvas.drawBitmap(bmpButton[levelID], null, rectL,
											null);

									Rect rectText = new Rect(rectL);
									ArbDrawGame.inflateRect(rectText,
											(widthButton / 6) * -1);
									ArbDrawGame.drawText(canvas, rectText,
											Integer.toString(indexLevel + 1), 1);

									if (infoLevel[indexLevel].starCount > 0) {
										int widthStar = widthButton / 4;
										int widthStarSpace = widthStar / 4;
										Rect rectS = new Rect(rectL.left, rectL.bottom
												- (widthStar / 2), rectL.left
												+ widthStar, rectL.bottom
												+ (widthStar / 2));

										rectS.left += widthStarSpace;
										rectS.right += widthStarSpace;
										rectS.top += -widthStarSpace;
										rectS.bottom += -widthStarSpace;

										if (infoLevel[indexLevel].starCount >= 1) {
											canvas.drawBitmap(bmpButton[starTrueID],
													null, rectS, null);
										}

										rectS.left += widthStar
												+ widthStarSpace;
										rectS.right += widthStar
												+ widthStarSpace;
										rectS.top += widthStarSpace;
										rectS.bottom += widthStarSpace;

										if (infoLevel[indexLevel].starCount >= 2) {
											canvas.drawBitmap(bmpButton[starTrueID],
													null, rectS, null);
										} else {
											canvas.drawBitmap(bmpButton[starFalseID],
													null, rectS, null);
										}

										rectS.left += widthStar
												+ widthStarSpace;
										rectS.right += widthStar
												+ widthStarSpace;
										rectS.top += -widthStarSpace;
										rectS.bottom += -widthStarSpace;

										if (infoLevel[indexLevel].starCount >= 3) {
											canvas.drawBitmap(bmpButton[starTrueID],
													null, rectS, null);
										} else {
											canvas.drawBitmap(bmpButton[starFalseID],
													null, rectS, null);
										}
									} else {
										lockLevel = false;
									}

								} else {
									canvas.drawBitmap(bmpButton[lockID], null,
											rectL, null);
								}
							}

							leftLevel = leftLevel + widthSpace + widthButton;
						}

						topLevel = topLevel + heightSpace + heighButton;
					}
				}

				// Page dots are squares twice heightSpace, centred in a row on the bottom band;
				// here they are laid out once, while the horizontal picker recomputes them on
				// every draw.
				topLevel = ArbGlobalGame.bmpDraw.getHeight() - heighButton;
				int w = (heightSpace * 2);
				countLevel = (w * ArbTypeGame.pageCountlevel);

				leftLevel = (ArbGlobalGame.bmpDraw.getWidth() - countLevel) / 2;

				for (int t = 0; t < ArbTypeGame.pageCountlevel; t++) {
					Rect rectText = new Rect(leftLevel, topLevel, leftLevel + w,
							topLevel + w);

					rectLevelButton[t] = new Rect(rectText.left, rectText.top,
							rectText.right, rectText.bottom);

					leftLevel = leftLevel + w;
				}

			} catch (Exception e) {
				ArbGlobalGame.Error(ArbMessageGame.Error0091, e);
			}
		}
	}

	/**
	 * Shows one screen-wide window of the strip at x = move + width + width * page: on page 1 at
	 * width 1280 with a 200 pixel leftward drag the window starts at 2360; the added width skips
	 * the blank leading screen.
	 */
	public void drawLevelHorizontal(float move) {
		if (ArbGlobalGame.bmpDraw != null) {
			try {
				Canvas canvas = new Canvas(ArbGlobalGame.bmpDraw);

				drawBackground(canvas, bmpBackground);

				int widthButton = canvas.getWidth() / 11;
				int heighButton = canvas.getHeight() / 6;
				int widthSpace = widthButton / 2;

				int countLevel = (int) move + canvas.getWidth()
						+ (canvas.getWidth() * ArbGlobalGame.indexPageLevel);

				Rect rectM = new Rect(0, 0, ArbGlobalGame.bmpDraw.getWidth(),
						ArbGlobalGame.bmpDraw.getHeight());

				Rect rectL = new Rect(countLevel, 0, ArbGlobalGame.bmpDraw
						.getWidth()
						+ countLevel, bmpLevelFull.getHeight());

				canvas.drawBitmap(bmpLevelFull, rectL, rectM, null);

				// Dots sit five button heights down, 87 pixels square on 1280 by 720, centred, and
				// the current page uses the highlighted image.
				int topLevel = (heighButton * 5);

				widthSpace = (int) (widthSpace * 1.5);

				countLevel = (widthSpace * ArbTypeGame.pageCountlevel);

				int leftLevel;
				leftLevel = (canvas.getWidth() - countLevel) / 2;

				for (int t = 0; t < ArbTypeGame.pageCountlevel; t++) {
					Rect rectText = new Rect(leftLevel, topLevel, leftLevel
							+ widthSpace, topLevel + widthSpace);

					if (t == ArbGlobalGame.indexPageLevel) {
						canvas.drawBitmap(bmpButton[level1ID], null, rectText,
								null);
					} else {
						canvas.drawBitmap(bmpButton[level0ID], null, rectText,
								null);
					}

					rectLevelButton[t] = new Rect(rectText.left, rectText.top,
							rectText.right, rectText.bottom);

					leftLevel = leftLevel + widthSpace;
				}

				draw();

				ArbGlobalGame.isKeyButton = true;
			} catch (Exception e) {
				ArbGlobalGame.Error(ArbMessageGame.Error0036, e);
			}
		}
	}

	/**
	 * Same window arithmetic as the horizontal picker, with the logo drawn above and the dots
	 * placed by startLevelVertical.
	 */
	public void drawLevelVertical(float move) {
		if (ArbGlobalGame.bmpDraw != null) {
			try {
				Canvas canvasMain = new Canvas(ArbGlobalGame.bmpDraw);

				drawBackground(canvasMain, bmpBackground);

				Rect rc = new Rect(0, 0, bmpLevelLogo.getWidth(),
						bmpLevelLogo.getHeight());
				canvasMain.drawBitmap(bmpLevelLogo, rc, rectLogoLevel, null);

				int countLevel = (int) move + canvasMain.getWidth()
						+ (canvasMain.getWidth() * ArbGlobalGame.indexPageLevel);

				Rect rectMain = new Rect(0, 0, ArbGlobalGame.bmpDraw.getWidth(),
						ArbGlobalGame.bmpDraw.getHeight());

				Rect rLevel = new Rect(countLevel, 0, ArbGlobalGame.bmpDraw
						.getWidth() + countLevel, bmpLevelFull.getHeight());

				canvasMain.drawBitmap(bmpLevelFull, rLevel, rectMain, null);

				for (int t = 0; t < ArbTypeGame.pageCountlevel; t++) {
					if (t == ArbGlobalGame.indexPageLevel) {
						canvasMain.drawBitmap(bmpButton[level1ID], null,
								rectLevelButton[t], null);
					} else {
						canvasMain.drawBitmap(bmpButton[level0ID], null,
								rectLevelButton[t], null);
					}
				}

				draw();

				ArbGlobalGame.isKeyButton = true;
			} catch (Exception e) {
				ArbGlobalGame.Error(ArbMessageGame.Error0090, e);
			}
		}
	}

	/**
	 * Convenience overloads: a radio button defaults to non-print width with its check box drawn,
	 * and drawButton gives the same look without the check box.
	 */
	public void drawRadioButton(Canvas canvas, Rect rectMenu, String textMenu,
			boolean isCheck) {
		drawRadioButton(canvas, rectMenu, textMenu, isCheck, false);
	}

	public void drawRadioButton(Canvas canvas, Rect rectMenu, String textMenu,
			boolean isCheck, boolean isPrint) {
		drawRadioButton(canvas, rectMenu, textMenu, isCheck, isPrint, true);
	}

	public void drawButton(Canvas canvas, Rect rectMenu, String textMenu) {
		drawButton(canvas, rectMenu, textMenu, false);
	}

	public void drawButton(Canvas canvas, Rect rectMenu, String textMenu,
			boolean isPrint) {
		drawRadioButton(canvas, rectMenu, textMenu, false, isPrint, false);
	}

	/**
	 * Insets by a twenty-fifth of the height, fills grey, puts a square check box on the left and
	 * the label to its right. The label is padded with spaces to at least 10 characters, or 20
	 * when not isPrint, before drawText places it.
	 */
	public void drawRadioButton(Canvas canvas, Rect rectMenu, String textMenu,
			boolean isCheck, boolean isPrint, boolean isCheckButton) {
		Rect rect = new Rect(rectMenu);
		ArbDrawGame.inflateRect(rect, rect.height() / -25);

		drawColor(canvas, rect, 0xFFBFBFBF);

		Rect rectCheck = new Rect(rect);
		rectCheck.right = rectCheck.left + rectCheck.height();

		if (isCheckButton) {
			if (isCheck) {
				canvas.drawBitmap(getCheck1MenuBmp(), null, rectCheck, null);
			} else {
				canvas.drawBitmap(getCheck0MenuBmp(), null, rectCheck, null);
			}
		}

		Rect rectText = new Rect(rect);
		rectText.left = rectCheck.right;

		String text = textMenu;
		while (!(text.length() >= 10)) {
			text = text + " ";
		}

		if (!isPrint) {
			while (!(text.length() >= 20)) {
				text = text + " ";
			}
		}

		ArbDrawGame.inflateRect(rectText, rectText.height() / -10);

		ArbDrawGame.drawText(canvas, rectText, text, Paint.ANTI_ALIAS_FLAG);
	}

	/**
	 * Shows the binding as "down : up" (for example "21 : 22"), padded to 20 characters, with a
	 * highlight colour when the row is waiting for a key.
	 */
	public void drawArrowButton(Canvas canvas, Rect rectMenu,
			Bitmap bmpDraw, int numUp, int numDown, boolean isSelect) {
		Rect rect = new Rect(rectMenu);
		ArbDrawGame.inflateRect(rect, rect.height() / -25);

		if (isSelect) {
			drawColor(canvas, rect, 0xFFCFE09B);
		} else {
			drawColor(canvas, rect, 0xFFBFBFBF);
		}

		Rect rectCheck = new Rect(rect);
		rectCheck.right = rectCheck.left + rectCheck.height();

		canvas.drawBitmap(bmpDraw, null, rectCheck, null);

		Rect rectText = new Rect(rect);
		rectText.left = rectCheck.right;

		String text = Integer.toString(numDown) + " : " + Integer.toString(numUp);

		while (!(text.length() >= 20)) {
			text = text + " ";
		}

		ArbDrawGame.inflateRect(rectText, rectText.height() / -10);

		ArbDrawGame.drawText(canvas, rectText, text, Paint.ANTI_ALIAS_FLAG);
	}

	/**
	 * Number of rows sharing the space under the settings logo; it also sizes rectOptions at this
	 * value plus 10.
	 */
	public int getOptionsRow() {
		return 6;
	}

	/**
	 * Empty hook invoked after the move-keyboard row with the current row rectangle and row
	 * height.
	 */
	public void getRectSetting(Canvas canvas, Rect rectText, int height) {

	}

	/**
	 * The logo takes the top third, and six rows share the rest: a 640 by 720 half gives a 240
	 * logo and 80-pixel rows. Hidden rows get a zero-size rectangle so taps cannot hit them.
	 */
	public void drawOptionsSetting(Canvas canvas, Rect rectMenu) {
		try {

			final int logoMenuID = 0;

			rectOptions = new Rect[getOptionsRow() + 10];

			Bitmap bmpLogo = ArbDrawGame.getFileBitmap("logo_setting");

			rectOptions[logoMenuID] = new Rect(rectMenu);
			rectOptions[logoMenuID].bottom = rectOptions[logoMenuID].top
					+ (rectMenu.height() / 3);

			canvas.drawBitmap(bmpLogo, null, rectOptions[logoMenuID], null);

			int heightButton = (rectMenu.height() - rectOptions[logoMenuID]
					.height())
					/ getOptionsRow();

			Rect rectText = new Rect(rectMenu);

			rectText.top = rectOptions[logoMenuID].bottom;
			rectText.bottom = rectText.top + heightButton;

			drawRadioButton(canvas, rectText,
					ArbGlobalGame.getLang(R.string.music), ArbSettingGame.isBackgroundMusic);

			rectOptions[optionsMusicID] = new Rect(rectText);

			rectText.top = rectText.bottom;
			rectText.bottom = rectText.top + heightButton;

			drawRadioButton(canvas, rectText,
					ArbGlobalGame.getLang(R.string.sound), ArbSettingGame.isPlaySound);

			rectOptions[optionsSoundID] = new Rect(rectText);

			rectText.top = rectText.bottom;
			rectText.bottom = rectText.top + heightButton;

			drawRadioButton(canvas, rectText,
					ArbGlobalGame.getLang(R.string.big_keyboard), ArbSettingGame.isBigKey);

			rectOptions[optionsBigKeyID] = new Rect(rectText);

			rectText.top = rectText.bottom;
			rectText.bottom = rectText.top + heightButton;

			drawRadioButton(canvas, rectText,
					ArbGlobalGame.getLang(R.string.move_keyboard), ArbSettingGame.isMoveKey);

			rectOptions[optionsMoveKeyID] = new Rect(rectText);

			getRectSetting(canvas, rectText, heightButton);

			if (ArbSecurity.isDeveloper(ArbGlobalGame.act)) {
				rectText.top = rectText.bottom;
				rectText.bottom = rectText.top + heightButton;

				drawRadioButton(canvas, rectText,
						ArbGlobalGame.getLang(R.string.developer_options),
						ArbSettingGame.isDeveloper);

				rectOptions[optionsDeveloperID] = new Rect(rectText);
			} else {
				rectOptions[optionsDeveloperID] = new Rect(0, 0, 0, 0);
			}

			// The language row is split in half: English takes the left half, then the right edge
			// moves back out and the left edge moves to the midpoint so Arabic takes the right
			// half.
			rectText.top = rectText.bottom;
			rectText.bottom = rectText.top + heightButton;
			rectText.right = rectText.right - (rectText.width() / 2);

			drawRadioButton(canvas, rectText,
					ArbGlobalGame.getLang(R.string.english), ArbSettingGame.indexLang == ArbConstGame.langEnglish,
					true);

			rectOptions[optionsEnglishID] = new Rect(rectText);

			rectText.right = rectText.right + rectText.width();
			rectText.left = rectText.left + (rectText.width() / 2);

			drawRadioButton(canvas, rectText,
					ArbGlobalGame.getLang(R.string.arabic), ArbSettingGame.indexLang == ArbConstGame.langArabic,
					true);

			rectOptions[optionsArabicID] = new Rect(rectText);

			ArbGlobalGame.freeBitmap(bmpLogo);
			ArbGlobalGame.addMesDestroy("logo_setting");
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0122, e);
		}
	}

	/**
	 * The joystick image takes the top third and seven binding rows share the rest. The arrow is
	 * rotated for left, up and down, and each row is highlighted when indexJoystick holds its ID,
	 * left being 1 and right 0.
	 */
	public void drawOptionsJoystick(Canvas canvas, Rect rectMenu) {
		try {
			Bitmap bmpLogo = ArbDrawGame.getFileBitmap("joystick");

			rectOptions[optionsJoystickID] = new Rect(rectMenu);
			rectOptions[optionsJoystickID].bottom = rectOptions[optionsJoystickID].top
					+ (rectMenu.height() / 3);

			canvas.drawBitmap(bmpLogo, null, rectOptions[optionsJoystickID],
					null);

			int heightButton = (rectMenu.height() - rectOptions[optionsJoystickID]
					.height())
					/ 7;

			Rect rectText = new Rect(rectMenu);

			rectText.top = rectOptions[optionsJoystickID].bottom;
			rectText.bottom = rectText.top + heightButton;

			drawArrowButton(
					canvas,
					rectText,
					ArbDrawGame.rotateBmp(bmpButton[arrowID], 180, false),
					joystickLeftUp,
					joystickLeftDown,
					indexJoystick == 1);

			rectOptions[optionsLeftID] = new Rect(rectText);

			rectText.top = rectText.bottom;
			rectText.bottom = rectText.top + heightButton;

			drawArrowButton(
					canvas,
					rectText,
					bmpButton[arrowID],
					joystickRightUp,
					joystickRightDown,
					indexJoystick == 0);

			rectOptions[optionsRightID] = new Rect(rectText);

			rectText.top = rectText.bottom;
			rectText.bottom = rectText.top + heightButton;

			drawArrowButton(
					canvas,
					rectText,
					ArbDrawGame.rotateBmp(bmpButton[arrowID], 270, false),
					joystickTopUp,
					joystickTopDown,
					indexJoystick == 2);

			rectOptions[optionsTopID] = new Rect(rectText);

			rectText.top = rectText.bottom;
			rectText.bottom = rectText.top + heightButton;

			drawArrowButton(
					canvas,
					rectText,
					ArbDrawGame.rotateBmp(bmpButton[arrowID], 90, false),
					joystickBottomUp,
					joystickBottomDown,
					indexJoystick == 3);

			rectOptions[optionsBottomID] = new Rect(rectText);

			rectText.top = rectText.bottom;
			rectText.bottom = rectText.top + heightButton;

			drawArrowButton(
					canvas,
					rectText,
					bmpButton[aID],
					joystickAUp,
					joystickADown,
					indexJoystick == 4);

			rectOptions[optionsAID] = new Rect(rectText);

			rectText.top = rectText.bottom;
			rectText.bottom = rectText.top + heightButton;

			drawArrowButton(
					canvas,
					rectText,
					bmpButton[bID],
					joystickBUp,
					joystickBDown,
					indexJoystick == 5);

			rectOptions[optionsBID] = new Rect(rectText);

			rectText.top = rectText.bottom;
			rectText.bottom = rectText.top + heightButton;

			drawArrowButton(
					canvas,
					rectText,
					bmpButton[backID],
					joystickBack,
					joystickBack,
					indexJoystick == 6);

			rectOptions[optionsBackID] = new Rect(rectText);

			ArbGlobalGame.freeBitmap(bmpLogo);
			ArbGlobalGame.addMesDestroy("joystick");
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0123, e);
		}
	}

	/**
	 * Landscape splits the screen into a settings half on the left and a bindings half on the
	 * right, then presents once.
	 */
	public void drawOptionsHorizontal() {
		if (ArbGlobalGame.bmpDraw != null) {
			try {

				Canvas canvas = new Canvas(ArbGlobalGame.bmpDraw);

				Rect rectMain = new Rect(0, 0, canvas.getWidth(),
						canvas.getHeight());

				drawColor(canvas, rectMain, Color.WHITE);

				Rect rectL = new Rect(rectMain);
				rectL.right = rectL.left + (rectMain.width() / 2);

				Rect rectR = new Rect(rectMain);
				rectR.left = rectL.right;

				drawOptionsSetting(canvas, rectL);
				drawOptionsJoystick(canvas, rectR);

				draw();
			} catch (Exception e) {
				ArbGlobalGame.Error(ArbMessageGame.Error0036, e);
			}
		}
	}

	/**
	 * Portrait stacks settings above bindings in two equal halves.
	 */
	public void drawOptionsVertical() {
		if (ArbGlobalGame.bmpDraw != null) {
			try {
				Canvas canvas = new Canvas(ArbGlobalGame.bmpDraw);

				Rect rectMain = new Rect(0, 0, canvas.getWidth(),
						canvas.getHeight());

				drawColor(canvas, rectMain, Color.WHITE);

				Rect rectU = new Rect(rectMain);
				rectU.bottom = rectU.top + (rectMain.height() / 2);

				Rect rectD = new Rect(rectMain);
				rectD.top = rectU.bottom;

				drawOptionsSetting(canvas, rectU);
				drawOptionsJoystick(canvas, rectD);

				draw();
			} catch (Exception e) {
				ArbGlobalGame.Error(ArbMessageGame.Error0036, e);
			}
		}
	}

	/**
	 * Animates the picker from offset start to end, repainting only at multiples of 100 pixels,
	 * then sets the new page and redraws at rest. Going from 350 to 1280 paints at 400 through
	 * 1200.
	 */
	public void drawLevelAnim(final int start, final int end,
			final int indexLevelMove) {
		new Thread() {
			public void run() {
				try {
					ArbGlobalGame.isAutoDraw = false;
					ArbGlobalGame.isStopTouch = true;
					if (start < end) {
						for (int t = start; t <= end; t++) {
							ArbGlobalGame.isAutoDraw = false;
							if (t % 100 == 0) {
								drawLevel(t);
							}
						}
					} else {
						for (int t = start; t >= end; t--) {
							ArbGlobalGame.isAutoDraw = false;

							if (t % 100 == 0) {
								drawLevel(t);
							}
						}
					}

					ArbGlobalGame.indexPageLevel = indexLevelMove;
					drawLevel(0);

					ArbGlobalGame.isAutoDraw = true;
					ArbGlobalGame.isStopTouch = false;
				} catch (Exception e) {
					ArbGlobalGame.Error(ArbMessageGame.Error0018, e);
				}
			}
		}.start();
	}

	/**
	 * A positive drag moves one page forward and a negative one back, clamped to the valid range.
	 * At an edge end becomes 0, so a drag of -200 on page 0 animates back through -200, -100 and
	 * 0.
	 */
	public void upLevel(float move) {
		try {
			int indexLevelMove = ArbGlobalGame.indexPageLevel;
			if (0 < move) {
				indexLevelMove++;
			} else {
				if (0 > move) {
					indexLevelMove--;
				}
			}
			if (indexLevelMove < 0) {
				indexLevelMove = 0;
			}

			if (indexLevelMove >= ArbTypeGame.pageCountlevel) {
				indexLevelMove = ArbTypeGame.pageCountlevel - 1;
			}

			int start = (int) move;
			int end = ArbGlobalGame.bmpDraw.getWidth()
					* (indexLevelMove - ArbGlobalGame.indexPageLevel);

			drawLevelAnim(start, end, indexLevelMove);
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0019, e);
		}
	}

	/**
	 * Frees the part bitmaps and drops the part regions once a part has been chosen.
	 */
	public void destroyParts() {
		for (int t = 0; t < bmpParts.length; t++) {
			ArbGlobalGame.freeBitmap(bmpParts[t]);
			bmpParts[t] = null;
		}
		ArbGlobalGame.addMesDestroy("parts");
		rectParts = null;
	}

	/**
	 * setLevel1 runs before the part bitmaps are freed, and the animation is told which part was
	 * chosen last.
	 */
	public void clickParts(int index) {
		setLevel1();

		destroyParts();

		ArbGlobalGame.animation.clickParts(index);
	}

	/**
	 * Dispatches a released touch by page. The menu ignores taps on the logo, and the picker maps
	 * a slot to a level as page * perPage + t: with 15 per page, page 2 slot 3 is index 33 and
	 * starts level 34.
	 */
	public void upClick(int x, int y) {
		try {
			if (ArbGlobalGame.typePage == TypePage.Part) {
				for (int t = 0; t < rectParts.length; t++) {
					if (ArbGlobalGame.checkRect(rectParts[t], x, y)) {

						clickParts(t);
						soundClick();

						break;
					}
				}
			} else if (ArbGlobalGame.typePage == TypePage.Menu) {

				if (!ArbGlobalGame.checkRect(rectLogo, x, y)) {
					if (ArbGlobalGame.checkRect(rectPlay, x, y)) {
						soundClick();
						drawMenu(playID);
					} else if (ArbGlobalGame.checkRect(rectPlay2, x, y)) {
						soundClick();
						drawMenu(play2ID);
					} else if (ArbGlobalGame.checkRect(rectOption, x, y)) {
						soundClick();
						drawMenu(optionID);
					} else if (ArbGlobalGame.checkRect(rectStore, x, y)) {
						soundClick();
						drawMenu(storeID);
					} else if (ArbGlobalGame.checkRect(rectExit, x, y)) {
						soundClick();
						drawMenu(exitID);
					}
				}
			} else if (ArbGlobalGame.typePage == TypePage.Level) {

				for (int t = 0; t < rectLevel.length; t++) {
					if (ArbGlobalGame.checkRect(rectLevel[t], x, y)) {
						int indexLevel = (ArbGlobalGame.indexPageLevel * ArbGlobalGame
								.levelCountPage())
								+ t;

						if (!infoLevel[indexLevel].isLock
								|| (ArbTypeGame.isImageLevel)
								|| (ArbGlobalGame.isDeveloper)) {
							soundClick();

							indexLevel = indexLevel + 1;

							setStartLevel(indexLevel, true);
							return;
						} else {
							return;
						}
					}
				}

				for (int t = 0; t < ArbTypeGame.pageCountlevel; t++) {
					if (ArbGlobalGame.checkRect(rectLevelButton[t], x, y)) {
						soundClick();

						ArbGlobalGame.isAutoDraw = false;

						ArbGlobalGame.indexPageLevel = t;
						drawLevel(0);
						ArbGlobalGame.isAutoDraw = true;
						break;
					}
				}

			} else if (ArbGlobalGame.typePage == TypePage.Option) {
				// Any tap on the options page first cancels a pending binding and ends with a full
				// repaint, so toggles and highlights show at once.
				indexJoystick = -1;
				for (int t = 0; t < rectOptions.length; t++) {
					if (ArbGlobalGame.checkRect(rectOptions[t], x, y)) {
						if (t == optionsMusicID) {
							ArbSettingGame.isBackgroundMusic = !ArbSettingGame.isBackgroundMusic;
						} else if (t == optionsSoundID) {
							ArbSettingGame.isPlaySound = !ArbSettingGame.isPlaySound;
						} else if (t == optionsBigKeyID) {
							ArbSettingGame.isBigKey = !ArbSettingGame.isBigKey;
						} else if (t == optionsMoveKeyID) {
							ArbSettingGame.isMoveKey = !ArbSettingGame.isMoveKey;
						} else if (t == optionsDeveloperID) {
							ArbSettingGame.isDeveloper = !ArbSettingGame.isDeveloper;
						} else if (t == optionsEnglishID) {
							ArbSettingGame.indexLang = ArbConstGame.langEnglish;
						} else if (t == optionsArabicID) {
							ArbSettingGame.indexLang = ArbConstGame.langArabic;
						} else if (t == optionsLeftID) {
							indexJoystick = joystickLeftID;

							restartJoystickKey = true;
						} else if (t == optionsRightID) {
							indexJoystick = joystickRightID;

							restartJoystickKey = true;
						} else if (t == optionsTopID) {
							indexJoystick = joystickTopID;

							restartJoystickKey = true;
						} else if (t == optionsBottomID) {
							indexJoystick = joystickBottomID;

							restartJoystickKey = true;
						} else if (t == optionsBackID) {
							indexJoystick = joystickBackID;

							restartJoystickKey = true;
						} else if (t == optionsAID) {
							indexJoystick = joystickAID;

							restartJoystickKey = true;
						} else if (t == optionsBID) {
							indexJoystick = joystickBID;

							restartJoystickKey = true;
						} else if (t == optionsLogoID) {
							// The options logo opens a web page through an ACTION_VIEW intent.
							Intent myIntent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("http://www.studio.example/"));
							ArbGlobalGame.act.startActivity(myIntent);
						} else if (t == optionsJoystickID) {

							if (ArbSecurity.isDeveloper(ArbGlobalGame.act)) {
								ArbGlobalGame.act.showMessagePro();
							}

						} else {
							checkRectOptions(t);
						}
					}
				}

				ArbGlobalGame.isAutoDraw = false;

				drawOptions();

				ArbGlobalGame.isAutoDraw = true;
			}
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0020, e);
		}
	}

	/**
	 * Empty hook receiving option indices that no branch above handles.
	 */
	public void checkRectOptions(int t) {

	}

	/**
	 * Only acts while a binding row is selected. The key is first removed from every direction
	 * binding so it drives one direction only, then stored as the row's down code on the first
	 * press and its up code on the second. Pressing 21 twice on the left row ends with LeftDown 0
	 * and LeftUp 21.
	 */
	public void changeKey(int keyCode) {
		if (indexJoystick != -1) {
			if (joystickRightDown == keyCode) {
				joystickRightDown = 0;
			}
			if (joystickRightUp == keyCode) {
				joystickRightUp = 0;
			}

			if (joystickLeftDown == keyCode) {
				joystickLeftDown = 0;
			}
			if (joystickLeftUp == keyCode) {
				joystickLeftUp = 0;
			}

			if (joystickTopDown == keyCode) {
				joystickTopDown = 0;
			}
			if (joystickTopUp == keyCode) {
				joystickTopUp = 0;
			}

			if (joystickBottomDown == keyCode) {
				joystickBottomDown = 0;
			}
			if (joystickBottomUp == keyCode) {
				joystickBottomUp = 0;
			}

			if (indexJoystick == joystickRightID) {
				if (restartJoystickKey) {
					joystickRightDown = keyCode;
				} else {
					joystickRightUp = keyCode;
				}

				restartJoystickKey = !restartJoystickKey;
			}

			if (indexJoystick == joystickLeftID) {
				if (restartJoystickKey) {
					joystickLeftDown = keyCode;
				} else {
					joystickLeftUp = keyCode;
				}

				restartJoystickKey = !restartJoystickKey;
			}

			if (indexJoystick == joystickTopID) {
				if (restartJoystickKey) {
					joystickTopDown = keyCode;
				} else {
					joystickTopUp = keyCode;
				}

				restartJoystickKey = !restartJoystickKey;
			}

			if (indexJoystick == joystickBottomID) {
				if (restartJoystickKey) {
					joystickBottomDown = keyCode;
				} else {
					joystickBottomUp = keyCode;
				}

				restartJoystickKey = !restartJoystickKey;
			}

			if (indexJoystick == joystickAID) {
				if (restartJoystickKey) {
					joystickADown = keyCode;
				} else {
					joystickAUp = keyCode;
				}

				restartJoystickKey = !restartJoystickKey;
			}

			if (indexJoystick == joystickBID) {
				if (restartJoystickKey) {
					joystickBDown = keyCode;
				} else {
					joystickBUp = keyCode;
				}

				restartJoystickKey = !restartJoystickKey;
			}

			// The back row stores its code only on the first press of each pair; the second press
			// just flips the toggle.
			if (indexJoystick == joystickBackID) {
				if (restartJoystickKey) {
					joystickBack = keyCode;
				}

				restartJoystickKey = !restartJoystickKey;
			}

			ArbGlobalGame.isAutoDraw = false;

			drawOptions();

			ArbGlobalGame.isAutoDraw = true;

		}
	}

	public void eventKeyMove() {
		ArbGlobalGame.animation.eventKeyMove();
	}

	/**
	 * With an anchor, a touch within a quarter pad height of the centre line picks that axis, and
	 * otherwise any horizontal offset wins. For a 240 pad (h = 60) centred at (180, 540), touches
	 * at (250, 560) and (250, 650) give Right and (190, 650) gives Down.
	 */
	public void moveKey(int x, int y) {
		if (ArbGlobalGame.isKeyboard) {
			if (ArbTypeGame.typeKeyboard == TypeKeyboard.MouseAB) {

				if ((centerKeyX != -1) && (centerKeyY != -1)) {
					if (ArbGlobalGame.checkRect(rectKeyRange, x, y)) {
						boolean isTrue = false;
						int h = rectKey.height() / 4;

						if (((centerKeyY - h) < y) && ((centerKeyY + h) > y)) {
							if (centerKeyX < x) {
								ArbGlobalGame.stateKey = StateKey.Right;
								isTrue = true;
							} else if (centerKeyX > x) {
								ArbGlobalGame.stateKey = StateKey.Left;
								isTrue = true;
							}
						} else {
							if (((centerKeyX - h) < x)
									&& ((centerKeyX + h) > x)) {
								if (centerKeyY < y) {
									ArbGlobalGame.stateKey = StateKey.Down;
									isTrue = true;
								} else if (centerKeyY > y) {
									ArbGlobalGame.stateKey = StateKey.Up;
									isTrue = true;
								}
							}
						}

						if (!isTrue) {
							if (centerKeyX < x) {
								ArbGlobalGame.stateKey = StateKey.Right;
							} else if (centerKeyX > x) {
								ArbGlobalGame.stateKey = StateKey.Left;
							} else {
								if (centerKeyY < y) {
									ArbGlobalGame.stateKey = StateKey.Down;
								} else if (centerKeyY > y) {
									ArbGlobalGame.stateKey = StateKey.Up;
								}
							}
						}

						eventKeyMove();
					}
				} else {
					// Without an anchor the cell containing the touch decides, straight directions
					// first; diagonals count only on circular pads. The centre cell leaves the
					// state unchanged but still fires eventKeyMove.
					if (ArbGlobalGame.checkRect(rectKeyQuarto, x, y)) {
						if (ArbGlobalGame.checkRect(rectKleft, x, y)) {
							ArbGlobalGame.stateKey = StateKey.Left;
						} else if (ArbGlobalGame.checkRect(rectKright, x, y)) {
							ArbGlobalGame.stateKey = StateKey.Right;
						} else if (ArbGlobalGame.checkRect(rectKup, x, y)) {
							ArbGlobalGame.stateKey = StateKey.Up;
						} else if (ArbGlobalGame.checkRect(rectkdown, x, y)) {
							ArbGlobalGame.stateKey = StateKey.Down;
						} else {
							if (ArbSettingGame.isKeyCircular) {
								if (ArbGlobalGame.checkRect(rectKupLeft, x, y)) {
									ArbGlobalGame.stateKey = StateKey.UpLeft;
								} else if (ArbGlobalGame.checkRect(rectKupRight,
										x, y)) {
									ArbGlobalGame.stateKey = StateKey.UpRight;
								} else if (ArbGlobalGame.checkRect(
										rectkdownLeft, x, y)) {
									ArbGlobalGame.stateKey = StateKey.DownLeft;
								} else if (ArbGlobalGame.checkRect(
										rectkdownRight, x, y)) {
									ArbGlobalGame.stateKey = StateKey.DownRight;
								}
							}
						}

						eventKeyMove();
					}
				}
			}
		}
	}

	/**
	 * Stores the new direction globally and forwards it to the animation.
	 */
	public void changeStateKey(StateKey stateKey) {
		ArbGlobalGame.stateKey = stateKey;
		ArbGlobalGame.animation.changeStateKey(stateKey);
	}

	/**
	 * Leaves a level for the main menu, destroying the animation first and then offering the ad
	 * dialog.
	 */
	public void showMenuLevel() {
		soundClick();

		ArbGlobalGame.animation.destroy();

		showMenu();

		ArbGlobalGame.act.showAdmobDialog();
	}

	/**
	 * Runs on a thread because the interstitial wait may block. It restarts the held level with
	 * the info bar shown for countShowInfo frames.
	 */
	public void showMenuReplay() {
		new Thread() {
			public void run() {
				try {
					if (ArbTypeGame.isInterstitialLevel) {
						ArbGlobalGame.act.showAdmobInterstitialWait();
					}

					soundClick();

					ArbGlobalGame.indexShowInfo = ArbConstGame.countShowInfo;

					setStartLevel(ArbGlobalGame.animation.holdLevel, true);

					ArbGlobalGame.mag.playMusic();
				} catch (Exception e) {
					ArbGlobalGame.Error(ArbMessageGame.Error0079, e);
				}
			}
		}.start();
	}

	/**
	 * Hit-tests the end-of-level buttons in the order menu, replay, next, play, message.
	 */
	public void clickMenuLevel(int x, int y) {
		try {
			if (ArbGlobalGame.checkRect(rectLevelMenu, x, y)) {
				clickGameMenu();
			} else if (ArbGlobalGame.checkRect(rectLevelReplay, x, y)) {
				clickGameReplay();
			} else if (ArbGlobalGame.checkRect(rectLevelNext, x, y)) {
				clickGameNext();
			} else if (ArbGlobalGame.checkRect(rectLevelPlay, x, y)) {
				clickGamePlay();
			} else if (ArbGlobalGame.checkRect(rectLevelMes, x, y)) {
				if (ArbSecurity.isDeveloper(ArbGlobalGame.act)) {
					ArbGlobalGame.act.showMessagePro();
				}
			}
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0096, e);
		}
	}

	public void clickGameMenu() {
		showMenuLevel();
	}

	public void clickGameReplay() {
		showMenuReplay();
	}

	/**
	 * Saves the result of the level just finished, then starts the next one without a full reload.
	 * holdLevel is 1-based, so holdLevel 5 writes infoLevel[4] and starts level 6.
	 */
	public void clickGameNext() {
		soundClick();

		ArbGlobalGame.refreshRate = ArbTypeGame.refreshRate;

		int indexLevel = ArbGlobalGame.animation.holdLevel - 1;

		createLevel();

		infoLevel[indexLevel].isLock = false;
		infoLevel[indexLevel].starCount = ArbGlobalGame.starLevel;
		infoLevel[indexLevel].scoreLevel = ArbGlobalGame.scoreLevel;

		saveInfoLevel();

		setStartLevel(ArbGlobalGame.animation.holdLevel + 1, false);

		ArbGlobalGame.mag.playMusic();
	}

	/**
	 * Resumes play from the level overlay: restores the game refresh rate, closes the overlay,
	 * re-enables controls and animation, and shows ads in the always-visible modes.
	 */
	public void clickGamePlay() {
		soundClick();

		ArbGlobalGame.refreshRate = ArbTypeGame.refreshRate;

		ArbGlobalGame.isScroulLevel = false;
		ArbGlobalGame.isKeyboard = true;

		ArbGlobalGame.isAnimation = true;
		ArbGlobalGame.mag.playMusic();

		if (ArbTypeGame.typeAdmob == TypeAdmob.AlwaysShow
				|| ArbTypeGame.typeAdmob == TypeAdmob.AlwaysPlaces) {
			setVisibilityAds(true);
		}
	}

	/**
	 * A and B taps go to eventKeyButton. A tap on the enlarged info area toggles the bar: a
	 * running countdown is cut to zero, otherwise it restarts at countShowInfo.
	 */
	public void clickKey(int x, int y) {
		try {
			if (ArbTypeGame.typeKeyboard == TypeKeyboard.MouseAB) {
				if (ArbGlobalGame.checkRect(rectKeyA, x, y)) {
					eventKeyButton(StateKey.A);
				} else if (ArbGlobalGame.checkRect(rectKeyB, x, y)) {
					eventKeyButton(StateKey.B);
				}
			}

			if (ArbGlobalGame.checkRect(rectKeyInfoButton, x, y)) {
				if (ArbGlobalGame.indexShowInfo > 0) {
					ArbGlobalGame.indexShowInfo = 0;
				} else {
					ArbGlobalGame.indexShowInfo = ArbConstGame.countShowInfo;

					if (ArbTypeGame.typeAdmob == TypeAdmob.AutoHide) {
						setVisibilityAds(true);
					}
				}
			}
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0001, e);
		}
	}

	/**
	 * Empty hook for a released touch on the controls.
	 */
	public void upTouchKey(int x, int y) {

	}

	/**
	 * Progress keys follow "level_<t>_type<levelID>" plus "il", "sc" or "sl"; level 4 of set 1
	 * locks under "level_4_type1il". Missing values default to locked with zero stars and score.
	 */
	public void reloadInfoLevel() {
		try {
			if (ArbSettingGame.checkLoad()) {
				reloadSetingHold();

				for (int t = 0; t < infoLevel.length; t++) {
					String prefs = "level_" + Integer.toString(t) + "_type"
							+ Integer.toString(ArbGlobalGame.levelID);

					infoLevel[t].isLock = ArbSettingGame.getBoolHold(prefs + "il",
							true);

					infoLevel[t].starCount = ArbSettingGame.getIntHold(prefs + "sc",
							0);

					infoLevel[t].scoreLevel = ArbSettingGame.getIntHold(prefs + "sl",
							0);

				}
			}

			// The first level without stars (locked, or opened on an earlier visit) is always
			// opened, with cleared stars and score, so play can go on; countButtonKey ends as the
			// number of levels before it.
			for (int t = 0; t < infoLevel.length; t++) {
				if (infoLevel[t].isLock || infoLevel[t].starCount == 0) {
					infoLevel[t].isLock = false;
					infoLevel[t].starCount = 0;
					infoLevel[t].scoreLevel = 0;

					break;
				}

				countButtonKey = t + 1;
			}
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0031, e);
		}
	}

	/**
	 * Writes all levels of the current set in one database transaction, committed only if no
	 * exception occurs before setTransactionSuccessful. An open level with no stars is saved as
	 * locked, and reloadInfoLevel reopens only the first such level.
	 */
	public void saveInfoLevel() {
		ArbGlobalGame.con.con.beginTransaction();
		try {
			ArbSettingGame.setStr("save_version", ArbConstGame.VersionSave);

			for (int t = 0; t < infoLevel.length; t++) {
				String prefs = "level_" + Integer.toString(t) + "_type"
						+ Integer.toString(ArbGlobalGame.levelID);

				if (infoLevel[t].isLock || infoLevel[t].starCount != 0) {
					ArbSettingGame.setBool(prefs + "il", infoLevel[t].isLock);
				} else {
					ArbSettingGame.setBool(prefs + "il", true);
				}

				ArbSettingGame.setInt(prefs + "sc", infoLevel[t].starCount);

				ArbSettingGame.setInt(prefs + "sl", infoLevel[t].scoreLevel);

			}

			ArbGlobalGame.con.con.setTransactionSuccessful();
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0032, e);
		} finally {
			ArbGlobalGame.con.con.endTransaction();
		}
	}

	/**
	 * The Arabic button sheet is used only when the game supports Arabic, Arabic is selected and
	 * "but_menu_01" exists. The sheet is cut 5 by 2 or 4 by 2 to match the 10 or 8 menu cells.
	 */
	public void reloadImageMenu() {
		try {
			ArbGlobalGame.AddProcessor("Load", "ArbManagerGame-ImageMenu");

			bmpLogo = ArbDrawGame.getFileBitmap("logo");

			if (ArbTypeGame.isMenuPlay2) {
				bmpButMenu = new Bitmap[10];
				if (ArbTypeGame.isLangArabic && ArbSettingGame.indexLang == ArbConstGame.langArabic
						&& (ArbFile.getDrawableID(ArbGlobalGame.act,
								"but_menu_01") > 0)) {
					ArbDrawGame.getFileBitmap("but_menu_01", bmpButMenu, 5, 2);
				} else {
					ArbDrawGame.getFileBitmap("but_menu", bmpButMenu, 5, 2);
				}
			} else {
				bmpButMenu = new Bitmap[8];
				if (ArbTypeGame.isLangArabic && ArbSettingGame.indexLang == ArbConstGame.langArabic
						&& (ArbFile.getDrawableID(ArbGlobalGame.act,
								"but_menu_01") > 0)) {
					ArbDrawGame.getFileBitmap("but_menu_01", bmpButMenu, 4, 2);
				} else {
					ArbDrawGame.getFileBitmap("but_menu", bmpButMenu, 4, 2);
				}
			}
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0034, e);
		}
	}

	/**
	 * Frees the splash-only bitmaps and nulls their fields; bmpWait is checked for null because
	 * the wait frames may already be gone.
	 */
	public void destroySplash() {
		ArbGlobalGame.AddProcessor("Destroy", "ArbManagerGame-Splash");

		ArbGlobalGame.freeBitmap(bmpSplash);
		bmpSplash = null;
		ArbGlobalGame.addMesDestroy("splash");
		ArbGlobalGame.freeBitmap(bmpBackSplash);
		bmpBackSplash = null;
		ArbGlobalGame.addMesDestroy("back_splash");
		if (bmpWait != null) {
			for (int t = 0; t < bmpWait.length; t++) {
				ArbGlobalGame.freeBitmap(bmpWait[t]);
				bmpWait[t] = null;
			}
		}
		bmpWait = null;
		ArbGlobalGame.addMesDestroy("wait");
	}

	/**
	 * Frees the menu logo and button sheet; safe to repeat because bmpButMenu is checked for null.
	 */
	public void destroyMenu() {
		try {
			ArbGlobalGame.AddProcessor("Destroy", "ArbManagerGame-Menu");

			ArbGlobalGame.freeBitmap(bmpLogo);
			bmpLogo = null;
			ArbGlobalGame.addMesDestroy("logo");
			if (bmpButMenu != null) {
				for (int t = 0; t < bmpButMenu.length; t++) {
					ArbGlobalGame.freeBitmap(bmpButMenu[t]);
					bmpButMenu[t] = null;
				}
			}
			bmpButMenu = null;
			ArbGlobalGame.addMesDestroy("but_menu");
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0035, e);
		}
	}

	/**
	 * Frees bmpLogo, the field the menu logo also uses.
	 */
	public void destroyOptions() {
		try {
			ArbGlobalGame.AddProcessor("Destroy", "ArbManagerGame-Options");

			ArbGlobalGame.freeBitmap(bmpLogo);
			bmpLogo = null;
			ArbGlobalGame.addMesDestroy("logo");
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0035, e);
		}
	}

	/**
	 * Frees the animation back buffer and the shared button sheet; the bmpButton getters must not
	 * be used after this.
	 */
	public void destroyAnimation() {
		try {
			ArbGlobalGame.AddProcessor("Destroy", "ArbManagerGame-Animation");

			ArbGlobalGame.freeBitmap(ArbGlobalGame.animation.bmpBack);
			ArbGlobalGame.animation.bmpBack = null;
			ArbGlobalGame.addMesDestroy("ArbGlobalGame.animation.bmpBack");
			for (int t = 0; t < bmpButton.length; t++) {
				ArbGlobalGame.freeBitmap(bmpButton[t]);
				bmpButton[t] = null;
			}
			bmpButton = null;
			ArbGlobalGame.addMesDestroy("bmpButton");
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0072, e);
		}
	}

	/**
	 * Frees the pre-rendered picker strip, its logo and any level images, and drops the hit boxes
	 * so the next startLevel rebuilds them.
	 */
	public void destroyLevel() {
		try {
			ArbGlobalGame.AddProcessor("Destroy", "ArbManagerGame-Level");

			ArbGlobalGame.freeBitmap(bmpLevelFull);
			bmpLevelFull = null;
			ArbGlobalGame.addMesDestroy("bmpLevelFull");

			ArbGlobalGame.freeBitmap(bmpLevelLogo);
			bmpLevelLogo = null;
			ArbGlobalGame.addMesDestroy("logo_level");

			if (ArbTypeGame.isImageLevel) {

				int imageCount = (ArbConstGame.rowCountLevelVertical * ArbConstGame.colCountLevelVertical)
						* ArbTypeGame.pageCountlevel;

				if (bmpImageLevel != null) {
					for (int t = 0; t < imageCount; t++) {
						ArbGlobalGame.freeBitmap(bmpImageLevel[t]);

						bmpImageLevel[t] = null;
					}
				}

				bmpImageLevel = null;

				ArbGlobalGame.addMesDestroy("bmpImageLevel");
			}

			rectLevel = null;
			rectLevelButton = null;
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0038, e);
		}
	}

	/**
	 * A press inside rectKeyRange re-anchors a movable pad on the finger: with a 240 pad, a press
	 * at (200, 560) puts its top-left at (80, 440). The press is always forwarded to the
	 * animation.
	 */
	public void onDownEvent(float x, float y) {
		if (ArbTypeGame.typeKeyboard == TypeKeyboard.MouseAB) {
			if (ArbSettingGame.isMoveKey) {
				if (ArbGlobalGame.checkRect(rectKeyRange, x, y)) {
					centerKeyLeft = (int) x - (rectKey.width() / 2);
					centerKeyTop = (int) y - (rectKey.height() / 2);

					centerKeyX = (int) x;
					centerKeyY = (int) y;

				}
			}
		}

		ArbGlobalGame.animation.onDownEvent(x, y);
	}

	public void onMoveEvent(float x, float y) {
		ArbGlobalGame.animation.onMoveEvent(x, y);
	}

	public void onUpEvent(float x, float y) {
		ArbGlobalGame.animation.onUpEvent(x, y);
	}

	public void onSecondsEvent() {
		ArbGlobalGame.animation.onSecondsEvent();
	}

	/**
	 * Frees per-feature bitmaps guarded by the same flags used when loading, then the menu,
	 * animation and picker resources, then the shared buffers and every character frame, sizing
	 * the inner loop from row 0.
	 */
	public void destroy() {
		try {
			ArbGlobalGame.AddProcessor("Destroy", "ArbManagerGame");

			if (ArbTypeGame.isInfoScore) {
				ArbGlobalGame.freeBitmap(bmpBackInfo);
				bmpBackInfo = null;
				ArbGlobalGame.addMesDestroy("back_info");
			}

			if (ArbTypeGame.isWinLevel) {
				ArbGlobalGame.freeBitmap(bmpWin);
				bmpWin = null;
				ArbGlobalGame.addMesDestroy("winner");
			}

			if ((ArbTypeGame.typeKeyboard == TypeKeyboard.MouseAB)
					|| (ArbTypeGame.isInfoScore)) {
				for (int t = 0; t < bmpKey.length; t++) {
					ArbGlobalGame.freeBitmap(bmpKey[t]);
					bmpKey[t] = null;
				}
				bmpKey = null;
				ArbGlobalGame.addMesDestroy("button_key");

				if (ArbTypeGame.typeKeyboard == TypeKeyboard.MouseAB) {
					for (int t = 0; t < bmpMouse.length; t++) {
						ArbGlobalGame.freeBitmap(bmpMouse[t]);
						bmpMouse[t] = null;
					}
					bmpMouse = null;

					if (ArbSettingGame.isKeyCircular) {
						ArbGlobalGame.addMesDestroy("mouse_circuit");
					} else {
						ArbGlobalGame.addMesDestroy("mouse_classic");
					}
				}
			}

			destroyMenu();

			destroyAnimation();

			destroyLevel();

			ArbGlobalGame.freeBitmap(bmpBackground);
			bmpBackground = null;
			ArbGlobalGame.addMesDestroy("background");
			ArbGlobalGame.freeBitmap(bmpSelectKey);
			bmpSelectKey = null;
			ArbGlobalGame.addMesDestroy("select_key");

			ArbGlobalGame.freeBitmap(ArbGlobalGame.bmpDraw);
			ArbGlobalGame.bmpDraw = null;
			ArbGlobalGame.addMesDestroy("bmpDraw");

			for (int t = 0; t < ArbDrawGame.bmpCharacters.length; t++) {
				for (int t2 = 0; t2 < ArbDrawGame.bmpCharacters[0].length; t2++) {
					ArbGlobalGame.freeBitmap(ArbDrawGame.bmpCharacters[t][t2]);
					ArbDrawGame.bmpCharacters[t][t2] = null;
				}
				ArbGlobalGame.addMesDestroy("characters_0"
						+ Integer.toString(t));
			}

			ArbDrawGame.bmpCharacters = null;
			ArbGlobalGame.addMesDestroy("bmpCharacters");
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0033, e);
		}
	}

	/**
	 * Plays the click sound through playSound, so it follows the sound setting and the thread
	 * mode.
	 */
	public void soundClick() {
		playSound(R.raw.click);
	}

	/**
	 * Key input per page. On the menu, Up and Down wrap focus: with four buttons, Down from 3
	 * gives 0 and Up from -1 gives 3. A starts the focused action, and any other key just
	 * repaints.
	 */
	public void eventKeyButton(StateKey stateKey) {
		if (ArbGlobalGame.typePage == TypePage.Menu) {
			if (ArbGlobalGame.isKeyButton) {
				if (stateKey == StateKey.Down) {
					indexButtonKey++;
				}
				if (stateKey == StateKey.Up) {
					indexButtonKey--;
				}

				if ((stateKey == StateKey.Up) || (stateKey == StateKey.Down)) {
					if (indexButtonKey >= countButtonKey) {
						indexButtonKey = 0;
					} else {
						if (indexButtonKey < 0) {
							indexButtonKey = countButtonKey - 1;
						}
					}
				}
				if (stateKey == StateKey.A) {
					if (indexButtonKey == 0) {
						drawMenu(playID);
					} else if ((ArbTypeGame.isMenuPlay2 && (indexButtonKey == 1))) {
						drawMenu(play2ID);
					} else if ((!ArbTypeGame.isMenuPlay2 && (indexButtonKey == 1))
							|| (ArbTypeGame.isMenuPlay2 && (indexButtonKey == 2))) {
						drawMenu(optionID);
					} else if ((!ArbTypeGame.isMenuPlay2 && (indexButtonKey == 2))
							|| (ArbTypeGame.isMenuPlay2 && (indexButtonKey == 3))) {
						drawMenu(storeID);
					} else if ((!ArbTypeGame.isMenuPlay2 && (indexButtonKey == 3))
							|| (ArbTypeGame.isMenuPlay2 && (indexButtonKey == 4))) {
						drawMenu(exitID);
					}
				} else {
					drawMenu(-1);
				}
			}
		} else if (ArbGlobalGame.typePage == TypePage.Level) {
			if (ArbGlobalGame.isKeyButton) {
				if (stateKey == StateKey.A) {
					clickLastLevel();
				} else if (stateKey == StateKey.Back) {
					showMenu();
				}
			}
		} else if (ArbGlobalGame.typePage == TypePage.Game) {
			// While the end-of-level overlay shows, A picks the first visible button among play,
			// next and replay, B replays and Back returns to the menu; otherwise Back pauses and
			// other keys go to the animation.
			if (ArbGlobalGame.isScroulLevel) {
				if (ArbGlobalGame.isKeyButton) {
					if (stateKey == StateKey.A) {
						if (rectLevelPlay.width() != 0) {
							clickGamePlay();
						} else if (rectLevelNext.width() != 0) {
							clickGameNext();
						} else {
							if (rectLevelReplay.width() != 0) {
								clickGameReplay();
							}
						}
					} else if (stateKey == StateKey.B) {
						clickGameReplay();
					} else if (stateKey == StateKey.Back) {
						clickGameMenu();
					}
				}
			} else {
				if (stateKey == StateKey.Back) {
					ArbGlobalGame.animation.pauseScoreLevel();
				} else {
					ArbGlobalGame.animation.eventKeyButton(stateKey);
				}
			}
		}
	}

	/**
	 * Persists the static settings through a fresh ArbSettingGame.
	 */
	public void saveSetingGame() {
		(new ArbSettingGame()).saveSetting();
	}

	/**
	 * Reloads saved values into ArbSettingGame before reloadInfoLevel reads them with the
	 * getXxxHold calls.
	 */
	public void reloadSetingHold() {
		(new ArbSettingGame()).reloadHold();
	}
}
