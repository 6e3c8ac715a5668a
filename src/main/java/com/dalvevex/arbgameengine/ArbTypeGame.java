/*
 * Holds engine-wide options as static fields with defaults: screen orientation, keyboard type,
 * level, thread and loading flags, ad placement and ids, and level score and time values.
 * startSetting only calls adsTest, which, when ArbSecurity.isDeveloper accepts the activity,
 * resets the two ad id fields to fixed values and returns true. Otherwise it leaves them unchanged
 * and returns false.
 */
package com.dalvevex.arbgameengine;

import android.graphics.Color;

import com.dalvevex.arbstandard.ArbSecurity;

public class ArbTypeGame {

    public enum ScreenType {
        None,
        Horizontal,
        Vertical
    }

    /**
     * Starts as None, the first constant of ScreenType.
     */
    public static ScreenType screenType = ScreenType.None;

    public static boolean isLoadSD = false;
    public static String pathFile = "";

    public enum TypeKeyboard {
        None,
        MouseAB,
        TouchRepeat,
        TouchMove
    }

    /**
     * Starts as None, the first constant of TypeKeyboard.
     */
    public static TypeKeyboard typeKeyboard = TypeKeyboard.None;

    public static boolean isInfoScore = false;
    public static boolean isMenuPlay2 = false;
    public static boolean isLevel1 = true;
    public static boolean isLevel2 = true;
    public static boolean isImageLevel = false;
    public static boolean isLevelThread = true;
    public static int levelBackground = Color.BLACK;
    public static boolean isNumLevel = false;
    public static int loadCharacter = 2;
    public static boolean isLoadWait = false;
    public static boolean isThreadSleep = false;
    public static boolean isThreadSound = false;
    public static boolean isAnimaButMenu = true;
    public static boolean isWinLevel = true;
    public static boolean isAutoMoreApp = true;
    public static boolean isLoadAsset = false;
    public static int pageCountlevel = 5;
    public static boolean isLangArabic = false;
    public static boolean isLangEnglish = false;
    public static int refreshRate = ArbConstGame.refreshRate;

    public enum TypeAdmob {
        None,
        AutoHide,
        AlwaysShow,
        AlwaysPlaces
    }

    public enum WayAdmob {
        Top,
        Bottom,
        Left,
        Right
    }

    public static TypeAdmob typeAdmob = TypeAdmob.AlwaysPlaces;
    public static WayAdmob wayAdmob = WayAdmob.Top;
    public static boolean isSmartAds = true;

    public static String adsID="ca-app-pub-3940256099942544/6300978111";
    public static String adsInterstitialID="ca-app-pub-3940256099942544/1033173712";
    public static boolean isInterstitialLevel = true;

    public static boolean isPartGames = false;
    public static int partRow = 2;
    public static int partCol = 3;
    /**
     * The level-3 score value is the higher of the two (4000 > 2500), while the level-3 time value
     * is the lower (250 < 500).
     */
    public static int scoreLevel3 = 4000;
    public static int scoreLevel2 = 2500;
    public static int timeLevel3 =  250;
    public static int timeLevel2 =  500;



    public static void startSetting(ArbActivityGame act){
        // The result of adsTest is discarded here; only the field reset matters.
        adsTest(act);
    }

    /**
     * The return value reports whether the developer branch ran, and it is false for every other
     * activity.
     */
    public static boolean adsTest(ArbActivityGame act){

        boolean isAd =false;

        if (ArbSecurity.isDeveloper(act)){
            isAd = true;

            adsID="ca-app-pub-3940256099942544/6300978111";
            adsInterstitialID="ca-app-pub-3940256099942544/1033173712";

        }

        return isAd;

    }


    /**
     * Plain holder of four int values for a level, all 0 until assigned.
     */
    public static class TypeScoreLevel {

        public int score2 =0;
        public int time2=0;
        public int score3 =0;
        public int time3=0;

    }

    /**
     * Not initialised here, so it stays null until an array is assigned.
     */
    public static TypeScoreLevel[] scoreLevel ;


}
