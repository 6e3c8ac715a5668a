/*
 * Game manager built on the engine's manager, with showLevel passing straight to the engine
 * version.
 */
package com.meldeno.unblock;

import android.content.Context;

import com.dalvevex.arbgameengine.ArbManagerGame;

public class Mang extends ArbManagerGame {

    public Mang(Context context) {
        super(context);
    }

    @Override
    public void showLevel(int lev) {
        super.showLevel(lev);
    }
}
