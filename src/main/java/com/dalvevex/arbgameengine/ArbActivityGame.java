/*
 * Runs the game activity. On creation it publishes itself and its settings into ArbGlobalGame,
 * opens the connection and installs ArbViewGame. It then starts a chain of one-shot timer ticks
 * that goes from splash to menu. Most behaviour is handed to the shared ArbGlobalGame.mag object,
 * which receives key events, back-press decisions, pause calls and splash and menu calls. The
 * isDoubleClose flag is set only when the tick chain reaches the menu, and it switches back-press
 * handling into two-press mode. The store and developer-message helpers post their dialog work to
 * the UI thread.
 */
package com.dalvevex.arbgameengine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dalvevex.arbstandard.ArbFile;
import com.dalvevex.arbstandard.ArbSecurity;

import java.util.Timer;
import java.util.TimerTask;

public class ArbActivityGame extends ArbActivityAdmob {

	
   /**
    * False until the tick chain shows the menu; while it is false, every back press goes straight
    * to doubleClose.
    */
   public boolean isDoubleClose=false;
    /**
     * Tick counter for StartTimer, not the delay of the same name in ArbConstGame. It is only ever
     * incremented, so the splash steps run once per activity instance.
     */
    private int timeStart=0;
    /**
     * True for two seconds after the first armed back press.
     */
    private boolean doubleBackToExitPressedOnce=false;
    /**
     * Starts true, so the first call to store flips it and shows the in-app list.
     */
    private boolean isGooglePLay=true;	


    
    /**
     * Records the screen class in the shared typeScreen field: Tab when ArbGlobalGame.isTab
     * returns true, Normal otherwise.
     */
    public void startTypeScreen()
    {
        if(ArbGlobalGame.isTab(this))
        {
            ArbGlobalGame.typeScreen= ArbGlobalGame.TypeScreen.Tab;
        }
        else
        {
            ArbGlobalGame.typeScreen= ArbGlobalGame.TypeScreen.Normal;
        }
    }

	public void startActivityGame()
	{
        // The view is installed before typeScreen is chosen, so code run by the ArbViewGame
        // constructor still sees the previous value.
        setContentView(new ArbViewGame(this));
        startTypeScreen();
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
        // Published before every later step; store and storeListStore reach this activity through
        // ArbGlobalGame.act.
        ArbGlobalGame.act=this;
        ArbGlobalGame.isDeveloper= ArbSecurity.isDeveloper(this);
        // Every slot of heapedBitmap is reset to an empty string, not null, on each create.
        for(int i=0;i<ArbGlobalGame.heapedBitmap.length;i++)ArbGlobalGame.heapedBitmap[i]="";
        // Connection and settings are opened before the view is built in startActivityGame. A
        // failure is only reported, so creation carries on.
        openConnection();
        ArbGlobalGame.typePage= ArbGlobalGame.TypePage.None;
        startActivityGame();
        // Starts the splash tick chain with the default delay from ArbConstGame.
        StartTimer();
    }
    public void StartTimer()
    {
    	StartTimer(ArbConstGame.timeStart);
    }	
    // Re-arms itself each tick: waits while drawing starts, then shows the splash, reloads the language and finally moves on to the menu
    public void StartTimer(final int time)
    {
      // Created on the calling thread. The first call comes from onCreate and each later call from
      // the posted runnable, so every tick body runs on the main thread.
      final Handler handler=new Handler();
      // A fresh timer for each tick; each one schedules a single task.
      Timer timerSplash=new Timer(); 
      TimerTask timerTask=new TimerTask() {
		@Override
		public void run() {
			handler.post(new Runnable() {
			public void run() {
				try
				{
					// While drawing has started, the tick re-arms without counting, so the splash
					// steps are postponed.
					if(ArbGlobalGame.isStartDraw)StartTimer(time);
					else
					{
						timeStart++;
						// With the default 5 ms delay, step 5 comes after about 25 ms, step 25
						// after about 125 ms and step 51 after about 255 ms. The delays are
						// minimums, so real times are longer.
						if(timeStart==5)startSetting();
						else if(timeStart==25)reloadLanguage();
						else if(timeStart>50)
						{
                            // Past step 50, a tick first hides the splash if it is shown and not
                            // yet hidden. A later tick that finds it hidden enables two-press back
                            // handling, shows the menu and returns without re-arming, which ends
                            // the chain. If auto drawing or the show-splash flag is off, ticks
                            // keep coming.
                            if (ArbGlobalGame.isAutoDraw && ArbGlobalGame.isShowSplash && !ArbGlobalGame.isHideSplash)
							ArbGlobalGame.mag.hideSplash();
                            else if (ArbGlobalGame.isAutoDraw && ArbGlobalGame.isShowSplash && ArbGlobalGame.isHideSplash) {
                                isDoubleClose = true;
                                ArbGlobalGame.mag.showMenu();
                                return;
                            } 
						}
						StartTimer(time);
					} 
				}
				catch(Exception ex)
				{
					// An exception also ends the chain, since the catch does not re-arm.
					ArbGlobalGame.Error(ArbMessageGame.Error0073, ex);			
				}
			}
			});
			// Each tick has a timer of its own: its thread ends with its one task.
			timerSplash.cancel();
		}
	  };
	  // The delay is in milliseconds.
	  timerSplash.schedule(timerTask, time);
    }	
	public void openConnection()
    {
      try
	  {
		ArbGlobalGame.OpenConnection();  
        startSettingGame();
        ArbSettingGame.setIndexMoreGames();
   	  }
	  catch(Exception ex)
	  {
		  ArbGlobalGame.Error(ArbMessageGame.Error0125, ex);
	  } 
    }
	public void startSetting()
	{
	  try
	  {
		// The page type is set to Splash before the splash is drawn, so key handling sees the
		// splash page.
		ArbGlobalGame.typePage= ArbGlobalGame.TypePage.Splash;
		ArbGlobalGame.mag.drawSplash();
		// Ads start at tick 5, together with the splash.
		startAds();
 	  }
	  catch(Exception ex)
	  {
		  ArbGlobalGame.Error(ArbMessageGame.Error0054, ex);
	  } 
	}
  @Override
  public boolean onCreateOptionsMenu(Menu menu) 
  {
	 boolean result=true;
	 // For developer builds, returning false keeps the options menu from showing, and the pro
	 // message appears instead.
	 if(ArbSecurity.isDeveloper(this))
      {
         result=false;
         showMessagePro();
      }
	 return result;
  }	
  
  public void showMessagePro()
  {
    	 if(ArbSecurity.isDeveloper(this))
    	 {
             ArbMenuGame menuGame=new ArbMenuGame();
             menuGame.showMessage();
    	 }
  }
  public void reloadLanguage()
  {
  }

  public boolean doubleClose()
  {
    // Returns what ArbGlobalGame.mag.doubleClose reports; onBackPressed closes only when it is
    // true.
    return ArbGlobalGame.mag.doubleClose();
  }

  @Override
  public void startAds()
  {
      super.startAds();
  }

  @Override
  public void onResume() 
  {
	   super.onResume();
        // The shared surface follows the activity lifecycle: it is resumed here and paused in
        // onPause.
        ArbGlobalGame.surface.Resume();
  }
	
  @Override
  public void onPause() 
  {
	    super.onPause();
        ArbGlobalGame.surface.Pause();
        // mag is told about the pause after the surface is paused.
        ArbGlobalGame.mag.onPause();
  }



  // The first back press only arms a two-second window; closing is decided by the game map
  @Override
  public void onBackPressed()
  {
      // Example with isDoubleClose set: a press at 0 s arms the window and is consumed. A press at
      // 1.5 s reaches doubleClose, and a press at 2.5 s arms the window again.
      if(isDoubleClose && !doubleBackToExitPressedOnce)
      {
          doubleBackToExitPressedOnce=true;
          // The Handler is made on the main thread, where back presses arrive, so the reset runs
          // there too.
          new Handler().postDelayed(new Runnable() {
              @Override
              public void run()
              {
                  doubleBackToExitPressedOnce=false;
              }
          },2000);
      }
      else if(doubleClose())super.onBackPressed();
  }

    public void closeAll()
    {
        // finish is followed by System.exit, which ends the whole process rather than only this
        // activity.
        super.finish();
        System.exit(0);
    }


  // Alternates between the in-app game list and the store page
  public void store()
  {
	      // Developer builds also get the pro message, posted to the UI thread.
	      runOnUiThread(new Runnable(){
              @Override
              public void run() {
              if(ArbSecurity.isDeveloper(ArbGlobalGame.act))
              {
                  ArbGlobalGame.act.showMessagePro();
              }
              }});
          // The flag is toggled before use: call 1 shows the list, call 2 opens the store page and
          // call 3 shows the list again.
          isGooglePLay=!isGooglePLay;
          if(!isGooglePLay)storeListStore();
          else
          {
          try
		  {
		      Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example.Studio"));
		      startActivity(myIntent);
		  }
		  catch(Exception ex)
		  {
			  ArbGlobalGame.Error(ArbMessageGame.Error0098, ex);
		  }
          }
  }

  public void storeListStore()
  {
    try
    {
        // All dialog work is posted to the UI thread through the shared activity reference.
        ArbGlobalGame.act.runOnUiThread(new Runnable() {
            @SuppressLint("InlinedApi")
            public void run() {
                final Dialog dialog = new Dialog(ArbGlobalGame.act, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
                dialog.setContentView(R.layout.arb_more_games);
                dialog.setTitle("Top Games");

                Button buttonPlay = dialog.findViewById(R.id.buttonPlay);
                buttonPlay.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example.Studio"));
                        ArbGlobalGame.act.startActivity(myIntent);
                        dialog.dismiss();
                    }
                });

                Button buttonClose = dialog.findViewById(R.id.buttonClose);
                buttonClose.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Tapping outside dismisses the dialog, as does the close button.
                dialog.setCanceledOnTouchOutside(true);
                ListView listView = dialog.findViewById(R.id.listView);
                int jsonID = ArbFile.getRawID(ArbGlobalGame.act, "app_golden_games");

                // A zero id leaves the list with no adapter, so the dialog opens empty.
                if (jsonID != 0) {
                    ArbAdapterMoreGames adpAdapterMoreGames = new ArbAdapterMoreGames(listView, jsonID);
                    listView.setAdapter(adpAdapterMoreGames);
                }


                dialog.show();
            }
        });
    }
    catch(Exception ex)
    {
        ArbGlobalGame.Error(ArbMessageGame.Error0099, ex);
    }
  }

    public boolean onKeyUp(int keyCode,KeyEvent event)
    {
        boolean result=true;
        // Back key release is left to the framework; back presses are handled in onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK)result=super.onKeyUp(keyCode, event);
        else
        {
            // Any other key release clears isDrawKey first.
            ArbGlobalGame.mag.isDrawKey=false;
            // On the Option page every key goes to changeKey, and none of the mappings below
            // apply.
            if (ArbGlobalGame.typePage == ArbGlobalGame.TypePage.Option)
            {
                ArbGlobalGame.mag.changeKey(keyCode);
            }
            else if (keyCode == ArbSettingGame.joystickLeftDown)
            {
                ArbGlobalGame.mag.changeStateKey(ArbGlobalGame.StateKey.Left);
                // On the Game page a direction key only changes the held state; on other pages it
                // also acts as a button press.
                if (ArbGlobalGame.typePage != ArbGlobalGame.TypePage.Game)
                {
                    ArbGlobalGame.mag.eventKeyButton(ArbGlobalGame.StateKey.Left);
                }
                result = true;
            }
            else if (keyCode == ArbSettingGame.joystickRightDown)
            {
                ArbGlobalGame.mag.changeStateKey(ArbGlobalGame.StateKey.Right);
                if (ArbGlobalGame.typePage != ArbGlobalGame.TypePage.Game)
                {
                    ArbGlobalGame.mag.eventKeyButton(ArbGlobalGame.StateKey.Right);
                }
                result = true;
            }
            else if (keyCode == ArbSettingGame.joystickTopDown)
            {
                ArbGlobalGame.mag.changeStateKey(ArbGlobalGame.StateKey.Up);
                if (ArbGlobalGame.typePage != ArbGlobalGame.TypePage.Game)
                {
                    ArbGlobalGame.mag.eventKeyButton(ArbGlobalGame.StateKey.Up);
                }
                result = true;
            }
            else if (keyCode == ArbSettingGame.joystickBottomDown)
            {
                ArbGlobalGame.mag.changeStateKey(ArbGlobalGame.StateKey.Down);
                if (ArbGlobalGame.typePage != ArbGlobalGame.TypePage.Game)
                {
                    ArbGlobalGame.mag.eventKeyButton(ArbGlobalGame.StateKey.Down);
                }
                result = true;
            }
            else if (keyCode == ArbSettingGame.joystickADown)
            {
                // A, B and the joystick back key act as button presses on every page.
                ArbGlobalGame.mag.eventKeyButton(ArbGlobalGame.StateKey.A);
                result = true;
            }
            else if (keyCode == ArbSettingGame.joystickBDown)
            {
                ArbGlobalGame.mag.eventKeyButton(ArbGlobalGame.StateKey.B);
                result = true;
            }
            else if (keyCode == ArbSettingGame.joystickBack)
            {
                ArbGlobalGame.mag.eventKeyButton(ArbGlobalGame.StateKey.Back);
                result = true;
            }

            else if (keyCode == ArbSettingGame.joystickLeftUp || keyCode == ArbSettingGame.joystickRightUp || keyCode == ArbSettingGame.joystickTopUp || keyCode == ArbSettingGame.joystickBottomUp || keyCode == ArbSettingGame.joystickAUp || keyCode == ArbSettingGame.joystickBUp)
            {
                // Releasing any mapped Up code returns the held direction to None. Codes come from
                // ArbSettingGame and are tested in order, so if two settings share a code the
                // earlier branch wins; unmapped keys fall to the framework.
                ArbGlobalGame.mag.changeStateKey(ArbGlobalGame.StateKey.None);
                result = true;
            }
            else result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    public void startSettingGame() {
        // Builds a fresh ArbSettingGame on each call and loads the settings through it.
        ArbSettingGame set=new ArbSettingGame();
        set.startSetting();
    }
}
