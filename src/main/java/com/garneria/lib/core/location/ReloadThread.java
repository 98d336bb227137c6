/*
 * Runs refreshChurches on its own thread, which keeps database reads off the UI thread.
 */
package com.garneria.lib.core.location;

class ReloadThread extends Thread
{
	final NeabyChurches churches;

	ReloadThread(NeabyChurches churches)
	{
		this.churches = churches;
	}

	@Override
	public void run()
	{
		churches.refreshChurches();
	}
}
