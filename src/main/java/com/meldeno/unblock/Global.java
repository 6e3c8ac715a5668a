/*
 * Game-specific name for the engine's shared global state, adding nothing to it.
 */
package com.meldeno.unblock;

import com.dalvevex.arbgameengine.ArbGlobalGame;

public class Global extends ArbGlobalGame {
}
