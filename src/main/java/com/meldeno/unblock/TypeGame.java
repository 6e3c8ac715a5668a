/*
 * Fills the engine's static settings for this game: a smart banner always shown at the top, ad
 * unit IDs and text placement chosen by package name, Arabic language, touch-move input, eight
 * levels per page, a vertical screen, and score and time thresholds for levels 2 and 3.
 */
package com.meldeno.unblock;

import com.dalvevex.arbgameengine.ArbActivityGame;
import com.dalvevex.arbgameengine.ArbTypeGame;

public class TypeGame extends ArbTypeGame{

    public static boolean isTextTop=true;

    public static void startSetting(ArbActivityGame act){

        typeAdmob=TypeAdmob.AlwaysShow;
        isSmartAds=true;
        wayAdmob=WayAdmob.Top;

        String pakageName=act.getPackageName();
        // A package name that matches neither branch leaves the inherited ad IDs and isTextTop
        // unchanged.
        if (pakageName.equals("com.meldeno.unblock")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID_1";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID_1";
            isTextTop = true;
        }

        if (pakageName.equals("com.goldengames.unblock")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID_2";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID_2";
            isTextTop = false;
        }

        isLangArabic=true;

        adsTest(act);

        pageCountlevel = 8;
        Global.refreshRate=200;
        typeKeyboard=TypeKeyboard.TouchMove;
        isInfoScore=false;
        isLevelThread=true;

        pathFile = "UnBlock";

        screenType=ScreenType.Vertical;

        scoreLevel3=2500;
        scoreLevel2=2000;
        timeLevel3=5000;
        timeLevel2=4000;
    }
}
