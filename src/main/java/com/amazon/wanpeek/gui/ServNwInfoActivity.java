/*
 * Shows a serving network menu whose items come from a string array chosen by the current RAT,
 * above three text views with live values. onCreate takes the shared PeriodicLogger from the
 * application, installs this screen's diag set, reads the RAT and builds the list. onStart resumes
 * the logger and starts a new UpdaterThread that posts string arrays to mHandler; onStop pauses
 * the logger and stops that thread. The handler fills the three views and rebuilds the list when
 * the reported RAT differs from the shown one, and a tap on an item opens the matching detail
 * screen.
 */
package com.amazon.wanpeek.gui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amazon.wanpeek.R;
import com.amazon.wanpeek.operation.PeriodicLogger;
import com.amazon.wanpeek.operation.UpdaterThread;

/*************************************************************
 * Shows the serving network info. The list items depend on
 * the current RAT and are rebuilt when the RAT changes.
 *************************************************************/
public class ServNwInfoActivity extends ListActivity {
	private final String TAG = "Wanpeek - Serving Network Info";
	/**
	 * Read from the launching intent's "activityNbr" extra in onCreate and handed to every
	 * UpdaterThread, so the intent must carry extras.
	 */
	private int thisActivityNbr;
	/**
	 * Backs the list adapter; SetDisplay replaces it each time it accepts a RAT.
	 */
	String[] servingNwInfoItems;
	/**
	 * Installed on the shared logger in onCreate and again in onStart, so coming back from a
	 * detail screen that installed its own set restores this one.
	 */
	private byte[] ServNwDiags = {0, 0, 5, 0x10, 1, 0x30, 2, 0x20};
	/**
	 * Handed to each new UpdaterThread as its interval.
	 */
	public int updateInterval = 1000;
	private Intent nsIntent;
	private PeriodicLogger pl;
	/**
	 * prevRat is the RAT whose items the list shows, and only SetDisplay sets it to a real RAT;
	 * curRat is the latest RAT read or reported. onCreate starts prevRat as the text "null" so the
	 * first known RAT always differs from it.
	 */
	private volatile String prevRat, curRat;
	private UpdaterThread mUpdaterThread;
	/**
	 * Looked up in onCreate; the handler writes entries 0, 1 and 2 of each update into these three
	 * views.
	 */
	private TextView r1Text = null;
	private TextView r2Text = null;
	private TextView r3Text = null;

	/**
	 * Built with the no-argument constructor while the activity is created on the main thread, so
	 * messages from UpdaterThread run on the UI thread, where the views may be changed.
	 */
	private Handler mHandler = new Handler() {
		private String []strArray;
		@Override
		public void handleMessage(Message msg) {
			synchronized (this){
				if(msg != null) {
					strArray = msg.getData().getStringArray("data");
					// A message is applied only when the array is present, a RAT is already known,
					// and index 1 is neither "-" nor null (the modem reports no RAT). The array
					// must hold at least three entries, matching the count of 3 given to the
					// updater thread.
					if( (strArray!=null) && (curRat != null) && (strArray[1] != null) && (!strArray[1].equals("-")) ) {

						r1Text.setText(strArray[0]);
						r2Text.setText(strArray[1]);
						// curRat is set before the compare below. A RAT SetDisplay does not
						// accept, such as "CDMA", leaves prevRat as it was, so the compare fails
						// again and the unknown RAT is logged on every message.
						curRat = strArray[1];
						//Check if Rat has changed and if yes call the method to update RAT list items
						if ( !curRat.equals(prevRat) ) {
							Log.d(TAG, "RAT has changed - Updating Display");
							SetDisplay(curRat);
						}
						r3Text.setText(strArray[2]);
					}
				}
			}
	    }
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.servingnetworkinfolayout);
		Log.d(TAG, "On Create");
		// The logger is shared by all the serving network screens, and each one installs its own
		// diag set on it.
		pl = ((Wanpeek)getApplication()).getPeriodicLogger();
		pl.setDiagStructures(ServNwDiags);
		thisActivityNbr = getIntent().getExtras().getInt("activityNbr");

		r1Text = (TextView) findViewById(R.id.row1Item2);
		r2Text = (TextView) findViewById(R.id.row2Item2);
		r3Text = (TextView) findViewById(R.id.row3Item2);

		// A NullPointerException from getRat is caught here and leaves curRat null.
		try {    	  
			curRat = pl.getRat();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		//Update the RAT list items
		prevRat = "null";
		// SetDisplay needs a non-null RAT; with none the list stays empty until a message brings a
		// RAT.
		if (curRat != null) {
			SetDisplay(curRat);	  
		} else {
			Log.d(TAG, "Rat not obtained to display items");
		}
	}

	/**
	 * Picks the item array by an exact, case-sensitive match: "WCDMA" loads the WCDMA array, while
	 * "wcdma" or "Lte" only log. On a match it sets a new ArrayAdapter that puts each string in
	 * listTextItem of custom_menurow, turns on text filtering and records the RAT in prevRat;
	 * otherwise the list and prevRat stay unchanged.
	 */
	private void SetDisplay(String rat){
		Log.d(TAG, "Curr Rat :" + rat);
		if ( rat.equals("GSM") ) {
			servingNwInfoItems = getResources().getStringArray(R.array.servingNwInfoArray_Gsm);
			setListAdapter(new ArrayAdapter<String>(this, R.layout.custom_menurow, R.id.listTextItem, servingNwInfoItems));        
			getListView().setTextFilterEnabled(true);
			prevRat = rat;
		} else if ( rat.equals("WCDMA") ) {
			servingNwInfoItems = getResources().getStringArray(R.array.servingNwInfoArray_Wcdma);
			setListAdapter(new ArrayAdapter<String>(this, R.layout.custom_menurow, R.id.listTextItem, servingNwInfoItems));        
			getListView().setTextFilterEnabled(true);
			prevRat = rat;
		} else if ( rat.equals("LTE") ) {
			servingNwInfoItems = getResources().getStringArray(R.array.servingNwInfoArray_Lte);
			setListAdapter(new ArrayAdapter<String>(this, R.layout.custom_menurow, R.id.listTextItem, servingNwInfoItems));        
			getListView().setTextFilterEnabled(true);
			prevRat = rat;
		} else {
			Log.d(TAG, "Unknown Network Type" + rat);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "On Start");
		// Detail screens put their own diag set on the shared logger, so this set is put back
		// before the logger resumes.
		pl.setDiagStructures(ServNwDiags);
		pl.resumeThread();
		// onStop stops the updater thread, so every start makes a new one.
		mUpdaterThread = new UpdaterThread(this, pl, mHandler, thisActivityNbr, updateInterval, 3);
		mUpdaterThread.start();
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d(TAG, "On Stop");
		// The logger is paused before the updater stops, and the order matches onStart in reverse.
		pl.pauseThread();
		mUpdaterThread.stopThread();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "On destroy");
		finish();
	}

	@Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
      super.onListItemClick(l, v, position, id);
      // Items are matched by their shown text, so each label in the RAT string arrays must equal
      // one of the strings below exactly; "Cell Info", for example, opens ServNwCellInfoActivity.
      Object item = getListAdapter().getItem(position);
      String mItemSelected = item.toString(); 
      
      Log.d(TAG, "Selected Item : " + mItemSelected);

      // Cleared so that an unmatched label leaves no intent from an earlier tap.
      nsIntent = null;
      
      if ( mItemSelected.equals("Cell Info") ) {
    	  nsIntent = new Intent(v.getContext(), ServNwCellInfoActivity.class);
    	  // Only the Cell, Page and Rach screens get "rat", and they know only GSM, WCDMA and LTE.
    	  // curRat may hold a RAT SetDisplay did not take, so they get prevRat, the RAT whose items
    	  // the list shows.
    	  nsIntent.putExtra("rat", prevRat);
    	  startActivity(nsIntent);
      } else if ( mItemSelected.equals("Page Info") ) {
    	  nsIntent = new Intent(v.getContext(), ServNwPageInfoActivity.class);
    	  nsIntent.putExtra("rat", prevRat);
    	  startActivity(nsIntent);
      }
      else if ( mItemSelected.equals("Rach Info") ) {
    	  nsIntent = new Intent(v.getContext(), ServNwRachInfoActivity.class);
    	  nsIntent.putExtra("rat", prevRat);
    	  startActivity(nsIntent);
      } else if ( mItemSelected.equals("Dedicated Info") ) {
    	  // The screens from here down get no "rat" extra.
    	  nsIntent = new Intent(v.getContext(), ServNwDedicatedInfoActivity.class);
    	  startActivity(nsIntent);
      } else if ( mItemSelected.equals("Hsdpa Info") ) {
    	  nsIntent = new Intent(v.getContext(), ServNwHsdpaInfoActivity.class);
    	  startActivity(nsIntent);
      } else if ( mItemSelected.equals("Hsupa Info") ) {
    	  nsIntent = new Intent(v.getContext(), ServNwHsupaInfoActivity.class);
    	  startActivity(nsIntent);
      } else if ( mItemSelected.equals("Dch Config Info") ) {
    	  nsIntent = new Intent(v.getContext(), ServNwDchInfoActivity.class);
    	  startActivity(nsIntent);
      } else if ( mItemSelected.equals("Rb Info") ) {
    	  nsIntent = new Intent(v.getContext(), ServNwRbInfoActivity.class);
    	  startActivity(nsIntent);
      } else if ( mItemSelected.equals("Pdsch/Pusch Config Info") ) {
    	  nsIntent = new Intent(v.getContext(), ServNwPdschInfoActivity.class);
    	  startActivity(nsIntent);
      } else if ( mItemSelected.equals("Pdsch/Pusch Stats")){
    	  nsIntent = new Intent(v.getContext(), ServNwPdschStatsActivity.class);
    	  startActivity(nsIntent);
      } else if ( mItemSelected.equals("Eps Qos Info")){
    	  nsIntent = new Intent(v.getContext(), ServNwEpsInfoActivity.class);
    	  startActivity(nsIntent);
      } else {
    	  // A label with no matching screen is only logged and nothing opens.
    	  Log.e(TAG, "Unknown List Item - Shout if you end up here");
      }
    } 
}
