/*
 * Shared constants for the engine: language indices 0 to 9, grid and level sizes, animation
 * counts, image folder names and timings. Fields without final can be changed at run time.
 */
package com.dalvevex.arbgameengine;

public class ArbConstGame {

    public static final int langEnglish=0;
    public static final int langArabic=1;
    public static final int langTurkish=2;
    public static final int langFrench=3;
    public static final int langRussian=4;
    public static final int langGerman=5;
    public static final int langSpanish=6;
    public static final int langItalian=7;
    public static final int langChinese=8;
    public static final int langPortuguese=9;


    public static final int colCharacters=6;
    public static final int rowCharacters=7;


    public static final String VersionSave="1.0.0.1";

    public static final String pathSD="goldengames";
    public static final int maxLevelCount=225;
    public static final int animationCount=4;
    public static final int animationLevel=10;
    /**
     * 4 × 5 gives 20 cells for the vertical pair and 7 × 3 gives 21 for the horizontal pair.
     */
    public static int colCountLevelVertical=4;
    public static int rowCountLevelVertical=5;
    public static int colCountLevelHorizontal=7;
    public static int rowCountLevelHorizontal=3;
    public static int waitCount=8;
    public static final int animMoveCount=7;

    public static final String dirImageLow="images-low";
    public static final String dirImageBig="images-big";
    /**
     * Delay in milliseconds of each splash tick in ArbActivityGame.StartTimer, not that class's
     * tick counter of the same name.
     */
    public static int timeStart =5;
    public static int secondsCount=10;

    public static int lifePlayerCount = 3;
    public static int countShowInfo = 100;
    public static int refreshRate = 100;


}
