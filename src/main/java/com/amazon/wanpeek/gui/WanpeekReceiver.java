/*
 * Listens for a search broadcast and, when its action matches and the search text is exactly the
 * short trigger string, opens the main menu activity as a new task.
 */
package com.amazon.wanpeek.gui;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WanpeekReceiver extends BroadcastReceiver {

	private static String TAG = WanpeekReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "On Receive");

		// Check the intent action
		if (!intent.getAction().equals("com.amazon.kindle.unifiedSearch.EasterEgg")) return;
		
		// Grab the search term
		String search = intent.getStringExtra(Intent.EXTRA_TEXT);
		Log.d(TAG,"wanpeek search intent received");
		
		// If null or wrong then we don't care
		if (search == null || !search.equals(";wp")) return;

		// Fire main wanpeek activity
		Intent mIntent = new Intent(); 
		mIntent.setComponent(new ComponentName("com.amazon.wanpeek","com.amazon.wanpeek.gui.TestappActivity"));
		// The context here is not an activity, so the start needs the new task flag.
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		// A missing activity is only logged, so the broadcast ends quietly.
		try {
			context.startActivity(mIntent); 
		} catch (ActivityNotFoundException e) {
			Log.e(TAG,"Failed to find activity");
		}
	}
}
