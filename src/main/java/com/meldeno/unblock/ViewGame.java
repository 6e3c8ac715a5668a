/*
 * Game view that, when the engine starts it, installs a new Mang manager and an Animation in the
 * shared Global state.
 */
package com.meldeno.unblock;

import android.content.Context;

import com.dalvevex.arbgameengine.ArbViewGame;

public class ViewGame extends ArbViewGame {

    public ViewGame(Context context) {
        super(context);
    }

    @Override
    public void startViewGame(Context context) {
        Global.mag=new Mang(context);
        Global.animation=new Animation();
    }

}
