/*
 * Turns the status codes sent by showMessage into UI updates on the handler's thread. Code 0 sets
 * a no-results text when the list is empty and publishes LOCATION_UPDATE so the list refreshes.
 * Codes 1 and 2 show a failure text, and code 2 adds the output extra.
 */
package com.garneria.lib.core.location;

import android.os.Handler;
import android.os.Message;

import com.garneria.lib.core.common.controller.StateNotifier;
import com.garneria.lib.core.d.AppState;

class MessageHandler extends Handler
{

	final NeabyChurches churches;

	MessageHandler(NeabyChurches churches)
	{
		this.churches = churches;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 0:
				if (churches.churches.isEmpty())
				{
					churches.recyclerView.setEmptyViewText("No Places Found");
				}
				StateNotifier.getInstance().publish(AppState.EventType.LOCATION_UPDATE);
				return;
			case 1:
				churches.recyclerView.setEmptyViewText("Request Failed ! \n Check your Internet Connection");
				return;
			case 2:
				churches.recyclerView.setEmptyViewText("Request Failed ! \n" + msg.getData().getString("output"));
				return;
		}

	}
}
