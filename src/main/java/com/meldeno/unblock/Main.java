/*
 * Entry activity: it applies the game's static settings before calling the engine's onCreate, and
 * shows a ViewGame when the engine starts the game.
 */
package com.meldeno.unblock;

import android.os.Bundle;

import com.dalvevex.arbgameengine.ArbActivityGame;

public class Main extends ArbActivityGame {

    @Override
    public void startActivityGame() {
        setContentView(new ViewGame(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TypeGame.startSetting(this);
        super.onCreate(savedInstanceState);
    }
}
