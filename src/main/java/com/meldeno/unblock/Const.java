/*
 * Extends the engine constants with a maximum level file count of 40.
 */
package com.meldeno.unblock;

import com.dalvevex.arbgameengine.ArbConstGame;

public class Const extends ArbConstGame {
    public static final int maxFileLevel=40;
}
