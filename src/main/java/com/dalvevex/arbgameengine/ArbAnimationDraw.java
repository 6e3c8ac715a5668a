package com.dalvevex.arbgameengine;

/**
 * Base of the game animation; subclasses free what they hold in destroy().
 */
public class ArbAnimationDraw
{
	/**
	 * Does nothing here, so a subclass holding nothing need not override it.
	 */
	public void destroy()
	{
	}
}
