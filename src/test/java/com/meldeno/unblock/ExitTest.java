/*
 * Replaces the security manager so System.exit records its status and throws instead of ending the
 * test JVM. One back on the menu does nothing; a second finishes Main and exits. The Exit button
 * then exits with status 0.
 */
package com.meldeno.unblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/** Back twice on the menu, or Exit, finishes the app and ends its process. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest
{
	@Test
	public void backTwiceOrExitEndsTheProcess()
	{
		List<Integer> exits = new ArrayList<Integer>();
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager()
		{
			// Every other permission is allowed so the test keeps running under this manager.
			@Override
			public void checkPermission(Permission permission)
			{
			}

			@Override
			public void checkExit(int status)
			{
				exits.add(status);
				throw new SecurityException("exit " + status);
			}
		});
		try
		{
			Device device = Device.start();
			device.back();
			assertEquals(0, exits.size());
			// The exit runs inside the back call itself, so its SecurityException is caught here.
			try
			{
				device.back();
			}
			catch (SecurityException ex)
			{
			}
			assertTrue(device.main.isFinishing());
			assertEquals(1, exits.size());

			device.tap(Global.mag.rectExit);
			// The exit from the tap comes later, so the test waits until a second status is
			// recorded.
			Device.waitFor("exit", () -> exits.size() == 2);
			assertEquals(Integer.valueOf(0), exits.get(1));
		}
		finally
		{
			// Restores the earlier manager even when an assertion fails.
			System.setSecurityManager(old);
		}
	}
}
