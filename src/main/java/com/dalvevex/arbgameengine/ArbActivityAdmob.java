/*
 * Hosts the AdMob ads for a game activity: a banner added as its own window over the activity, and
 * a full-screen interstitial. startAds reads the unit IDs and layout choices from the static
 * ArbTypeGame settings and starts both ads. The ad listeners set shared flags (isLoadAdmob,
 * isLoadedInterstitial, isCloseInterstitial), and the show and visibility methods check those
 * flags before acting. View work is posted with runOnUiThread, while showAdmobInterstitialWait
 * blocks its calling thread until the interstitial is closed. The lifecycle overrides pause,
 * resume and tear down the banner.
 */
package com.dalvevex.arbgameengine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.concurrent.CountDownLatch;

public class ArbActivityAdmob extends Activity {

        /**
         * Last visibility requested through setVisibilityAds; it is compared first, so a repeated
         * request posts no UI work.
         */
        public boolean isVisibilityAdmob=false;

        private AdView adView;
        private InterstitialAd interstitialAd;

        private ProgressDialog dialogInterstitialWait;
        /**
         * Set once by the banner's onAdLoaded; until then the banner stays hidden and getHeightAds
         * reports 0.
         */
        private boolean isLoadAdmob=false;
        /**
         * When true, closing an interstitial closes the game through closeAll instead of loading
         * the next one.
         */
        private boolean isCloseAds=false;
        /**
         * Written on the UI thread by onAdClosed and polled from another thread by
         * showAdmobInterstitialWait, hence volatile.
         */
        private volatile boolean isCloseInterstitial=false;
        /**
         * True only between onAdLoaded and the next loadInterstitial or failed load; it is checked
         * together with isLoaded before any show.
         */
        private boolean isLoadedInterstitial=false;
        /**
         * Set on the UI thread when the wait dialog was shown; the latch in
         * showAdmobInterstitialWait makes this write visible to the waiting thread.
         */
        private boolean isEnableInterstitialWait=false;


        /**
         * The new state is stored before posting, so later calls see it at once; making the banner
         * visible needs a loaded banner, while hiding works at any time.
         */
        public void setVisibilityAds(boolean isView){
                if (isVisibilityAdmob==isView)
                        return;

            // With no banner created (empty ID or TypeAdmob.None), the stored state is left
            // unchanged.
            if (adView==null)
                return;

            isVisibilityAdmob=isView;
                this.runOnUiThread(new Runnable() {
                        public void run() {
                                try {
                                        if (isView){
                                                if (isLoadAdmob) {
                                                        ArbGlobalGame.AddProcessor("**********Admob: ","true");
                                                        adView.setVisibility(View.VISIBLE);
                                                }
                                        }else
                                                adView.setVisibility(View.GONE);
                                } catch (Exception e) {
                                        ArbGlobalGame.Error(ArbMessageGame.Error0056, e);
                                }
                        }
                });
        }

        /**
         * Height in pixels of the laid-out banner, or 0 when it has not loaded or was never
         * created.
         */
        public int getHeightAds(){
                if (isLoadAdmob && adView!=null)
                        return adView.getHeight();
                return 0;
        }

        /**
         * Switches the engine to AutoHide when the banner is taller than limit; for example, a
         * limit of 40 and a 50-pixel banner give AutoHide, while an unloaded banner (height 0)
         * never triggers the switch for a limit of 0 or more.
         */
        public void checkHeightAds(int limit){
                if (limit<getHeightAds())
                        ArbTypeGame.typeAdmob=ArbTypeGame.TypeAdmob.AutoHide;
        }

        /**
         * The unit IDs come from the static ArbTypeGame fields, so these must be set first, as
         * TypeGame.startSetting does.
         */
        public void startAds(){
                startAdmob(ArbTypeGame.adsID);
                startAdmobInterstitial(ArbTypeGame.adsInterstitialID);
        }

        public void startAdmob(String adID){
                if (adID.equals(""))
                        return;

                if (ArbTypeGame.typeAdmob==ArbTypeGame.TypeAdmob.None)
                        return;

                try {
                        if (ArbTypeGame.typeAdmob==ArbTypeGame.TypeAdmob.None)
                                return;


                        // The banner gets its own window over the activity instead of joining the
                        // content view; a wayAdmob that matches none of the four sides leaves the
                        // default gravity.
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        if (ArbTypeGame.wayAdmob==ArbTypeGame.WayAdmob.Top)
                                lp.gravity = Gravity.TOP;
                        else if (ArbTypeGame.wayAdmob==ArbTypeGame.WayAdmob.Bottom)
                                lp.gravity = Gravity.BOTTOM;
                        else if (ArbTypeGame.wayAdmob==ArbTypeGame.WayAdmob.Left)
                                lp.gravity = Gravity.LEFT;
                        else if (ArbTypeGame.wayAdmob==ArbTypeGame.WayAdmob.Right)
                                lp.gravity = Gravity.RIGHT;
                        lp.x=0;
                        lp.y=0;

                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        // A smart banner spans the full width, so the window matches the parent
                        // width; a fixed banner wraps its content.
                        if (ArbTypeGame.isSmartAds)
                                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        else
                                lp.width=WindowManager.LayoutParams.WRAP_CONTENT;

                        // NOT_TOUCH_MODAL passes touches outside the banner to the game behind it,
                        // and NOT_FOCUSABLE keeps key input with the activity.
                        lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                        lp.format = PixelFormat.TRANSLUCENT;

                        lp.windowAnimations=0;

                        WindowManager wm = getWindowManager();

                        adView = new AdView(this);

                        if (ArbTypeGame.isSmartAds)
                                adView.setAdSize(AdSize.SMART_BANNER);
                        else
                                adView.setAdSize(AdSize.BANNER);

                        adView.setAdUnitId(adID);

                        AdRequest adRequest=new AdRequest.Builder()
                                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                                .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
                                .build();


                        adView.loadAd(adRequest);

                        // The listener is set after loadAd; isLoadAdmob turns true only here, and
                        // only once, on the first successful load.
                        adView.setAdListener(new AdListener()
                        {
                                public void onAdLoaded(){
                                        if (!isLoadAdmob) {
                                                isLoadAdmob=true;
                                                ArbGlobalGame.AddProcessor("*****isLoadAdmob: ","true");
                                        }
                                }
                        });

                        // The banner is added hidden, and setVisibilityAds reveals it once it has
                        // loaded; onDestroy removes this window again.
                        wm.addView(adView, lp);
                        adView.setVisibility(View.GONE);

                } catch (Exception e) {
                        ArbGlobalGame.Error(ArbMessageGame.Error0095, e);
                }
        }

        /**
         * Closes the whole game through the shared activity held in ArbGlobalGame.
         */
        public void closeGames(){
                ArbGlobalGame.act.closeAll();
        }

        private void startAdmobInterstitial(String adID){
                // Both the configured ID and the argument must be non-empty; otherwise
                // interstitialAd stays unset, and the show methods skip it through the same ID
                // check.
                if (ArbTypeGame.adsInterstitialID.equals("") || adID.equals(""))
                        return;

                try {
                        interstitialAd = new InterstitialAd(this);

                        interstitialAd.setAdUnitId(adID);

                        interstitialAd.setAdListener(new AdListener() {

                                @Override
                                public void onAdLoaded() {
                                        isLoadedInterstitial=true;
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                        isLoadedInterstitial=false;
                                        String message = String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));
                                        ArbGlobalGame.AddProcessor("Failed Admob:",message);
                                }

                                // Marking the close releases showAdmobInterstitialWait; the next
                                // interstitial is then preloaded unless the game is set to close.
                                @Override
                                public void onAdClosed() {
                                        isCloseInterstitial=true;
                                        if (isCloseAds)
                                                ArbGlobalGame.act.closeAll();
                                        else
                                                loadInterstitial();
                                }
                        });
                        loadInterstitial();
                } catch (Exception e) {
                        ArbGlobalGame.Error(ArbMessageGame.Error0093, e);
                }
        }

        /**
         * Maps an AdMob error code to text for the failure log; for example, ERROR_CODE_NO_FILL
         * gives the message "onAdFailedToLoad (No fill)", and any other code gives an empty
         * reason.
         */
        private String getErrorReason(int errorCode) {
                String errorReason = "";
                switch(errorCode) {
                        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                                errorReason = "Internal error";
                                break;
                        case AdRequest.ERROR_CODE_INVALID_REQUEST:
                                errorReason = "Invalid request";
                                break;
                        case AdRequest.ERROR_CODE_NETWORK_ERROR:
                                errorReason = "Network Error";
                                break;
                        case AdRequest.ERROR_CODE_NO_FILL:
                                errorReason = "No fill";
                                break;
                }
                return errorReason;
        }

        private void loadInterstitial(){
                // Cleared before requesting, so a true left over from the last ad cannot allow a
                // show before this request loads.
                isLoadedInterstitial=false;
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
        }

        /**
         * Called on the UI thread by showAdmobDialog; it shows the ad only when the SDK and the
         * listener flag both report it loaded, and otherwise closes the game when isExit asks for
         * an exit.
         */
        private boolean showAdmobInterstitial(boolean isExit){
                if (ArbTypeGame.adsInterstitialID.equals("")) {
                        return false;
                }

                if (interstitialAd.isLoaded() && isLoadedInterstitial) {
                        interstitialAd.show();
                        return true;
                }else if (isExit) {
                        ArbGlobalGame.act.closeAll();
                }
                return false;
        }

        /**
         * Blocks the calling thread until the interstitial is closed, with a progress dialog shown
         * behind it; it returns at once when the ad is not ready.
         */
        public void showAdmobInterstitialWait(){
                if (ArbTypeGame.adsInterstitialID.equals(""))
                        return;

                ArbGlobalGame.AddMessage("showAdmobInterstitialWait: 00");
                isEnableInterstitialWait=false;

                // Counted down by the UI runnable whether or not it showed the dialog, so await
                // always returns.
                final CountDownLatch posted=new CountDownLatch(1);
                runOnUiThread(new Runnable() {
                        public void run() {
                                if (interstitialAd.isLoaded() && isLoadedInterstitial) {
                                        isEnableInterstitialWait=true;
                                        ArbGlobalGame.AddMessage("showAdmobInterstitialWait: 01");
                                        dialogInterstitialWait = ProgressDialog.show(ArbActivityAdmob.this, "", "Loading ADS", true);
                                }
                                posted.countDown();
                        }
                });

                try {
                        // Waits for the UI post, so a dialog it shows is always one that this
                        // call dismisses.
                        posted.await();
                        ArbGlobalGame.AddMessage("showAdmobInterstitialWait: 02");

                        if (isEnableInterstitialWait) {
                                ArbGlobalGame.AddMessage("showAdmobInterstitialWait: 03");
                                // Shows the ad and clears the close flag on the UI thread.
                                runOnUiThread(new Runnable() {
                                        public void run() {
                                                interstitialAd.show();
                                                isCloseInterstitial=false;
                                        }
                                });

                                // Gives the posted reset time to run before polling starts, so a
                                // true left from an earlier close does not end the wait at once.
                                Thread.sleep(1000);

                                // Polls every millisecond until onAdClosed sets the flag.
                                while (!isCloseInterstitial){
                                        Thread.sleep(1);
                                }

                                // The dialog is dismissed only if the UI runnable above created it
                                // and it is still showing.
                                if (dialogInterstitialWait!=null && dialogInterstitialWait.isShowing())
                                        dialogInterstitialWait.dismiss();
                        }
                } catch (Exception e) {
                        ArbGlobalGame.Error(ArbMessageGame.Error0121, e);
                }
        }

        /**
         * Result slot written by the UI runnable in showAdmobDialog.
         */
        public boolean resAdmobDialog=false;
        public boolean showAdmobDialog(){
                return showAdmobDialog(false);
        }

        /**
         * The returned value holds the show result only when called on the UI thread, where
         * runOnUiThread runs the action at once; called from elsewhere, the action is posted and
         * the value read may still be the reset false.
         */
        public boolean showAdmobDialog(final boolean isExit){
                resAdmobDialog=false;
                this.runOnUiThread(new Runnable() {
                        public void run() {
                                try {
                                        // With no interstitial configured, only the exit request
                                        // is acted on.
                                        if (!ArbTypeGame.adsInterstitialID.equals(""))
                                                resAdmobDialog=showAdmobInterstitial(isExit);
                                        else if (isExit) {
                                                ArbGlobalGame.act.closeAll();
                                        }
                                } catch (Exception e) {
                                        ArbGlobalGame.Error(ArbMessageGame.Error0041, e);
                                }
                        }
                });

                return resAdmobDialog;
        }

        /**
         * Posts the delayed show to the UI thread with a one-second delay.
         */
        public void showAdmobThread(){
                this.runOnUiThread(new Runnable() {
                        public void run() {
                                try {
                                        showAdmobThread(1000);
                                } catch (Exception e) {
                                        ArbGlobalGame.Error(ArbMessageGame.Error0041, e);
                                }
                        }
                });
        }

        /**
         * Needs a loaded interstitial and must run on the UI thread, since it creates the progress
         * dialog directly; a background thread then waits delay milliseconds, posts
         * showAdmobDialog and cancels the dialog.
         */
        public void showAdmobThread(final int delay){
                if (!isLoadedInterstitial) {
                        return;
                }
                final ProgressDialog dialog = ProgressDialog.show(ArbActivityAdmob.this, "", "Loading ADS", true);
                Thread threadDialog = new Thread() {
                        @Override
                        public void run() {
                                try {
                                        sleep(delay);
                                        runOnUiThread(new Runnable() {
                                                public void run() {
                                                        showAdmobDialog();
                                                }
                                        });
                                        dialog.cancel();
                                } catch (Exception e) {
                                }
                        }
                };
                threadDialog.start();
        }

        /**
         * Lets the banner resume its work after the activity resumes.
         */
        @Override
        public void onResume() {
                super.onResume();
                if (adView != null) {
                        adView.resume();
                }
        }

        /**
         * The banner is paused before the activity's own pause.
         */
        @Override
        public void onPause() {
                if (adView != null) {
                        adView.pause();
                }
                super.onPause();
        }

        /**
         * The banner's window was added through the window manager, so it is removed here if
         * attached and the view is destroyed before the activity is.
         */
        @Override
        public void onDestroy() {
                if (adView != null) {
                        if (adView.getParent() != null)
                                getWindowManager().removeView(adView);
                        adView.destroy();
                }
                super.onDestroy();
        }

}
