package com.amazon.wanpeek.gui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amazon.wanpeek.R;
import com.amazon.wanpeek.operation.PeriodicLogger;
import com.amazon.wanpeek.tools.DiagStringParser;
import com.amazon.wanpeek.tools.Framework;

import java.util.Arrays;

/**
 * Main menu and entry point. It builds the Framework, DiagStringParser and PeriodicLogger and
 * posts them to the Wanpeek application, where every other screen fetches them.
 */
public class TestappActivity extends ListActivity {
	
	// Logcat Variables
	private final String TAG = "Wanpeek - MainActivity";
	
	// Class Variables
	private Intent mIntent = null;
	private TextView txtHeader = null;
	private Framework fw = null;
	private PeriodicLogger mLogger = null;
	private DiagStringParser dsp = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "On Create");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_list_view);
		
		// Set the title text
		txtHeader = (TextView) findViewById(R.id.txtHeader);
		txtHeader.setText("MAIN MENU");

		Log.d(TAG, "Setting up Framework");
		// The Framework must exist before the PeriodicLogger, which is built from it and dsp.
		fw = new Framework(); // Setup the Framework object which provides the interface to the RIL
		((Wanpeek)this.getApplication()).setFramework(fw); // Post the Framework object to the application level
		
		Log.d(TAG, "Setting up DiagStringParser");
		dsp = new DiagStringParser(); // Setup the DiagStringParser object which provides methods to extract diag response data
		((Wanpeek)this.getApplication()).setDiagStringParser(dsp); // Post the DiagStringParser object to the application level
		
		Log.d(TAG, "Starting Periodic Logger Thread");
		mLogger = new PeriodicLogger(fw, dsp); // Create new PeriodicLogger thread object
		mLogger.startThread(); // Start/run the new PeriodicLogger thread
		// The logger runs only while a screen needs it. Each info screen sets its diag structures
		// and calls resumeThread in onStart.
		mLogger.pauseThread(); // Immediately pause the new PeriodicLogger thread
		((Wanpeek)this.getApplication()).setPeriodicLogger(mLogger); // Post the new PeriodicLogger thread object to the Application level
		
		// Populate the Main Activity mainMenuArray
		String[] mainMenuItems = getResources().getStringArray(R.array.mainMenuArray);
		setListAdapter(new ArrayAdapter<String>(this, R.layout.custom_menurow, R.id.listTextItem, mainMenuItems));
        getListView().setTextFilterEnabled(true);    
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "On Start");
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		Log.d(TAG, "On Restart");
	}
	
	@Override
    public void onStop() {
		super.onStop();
		Log.d(TAG, "On Stop");
	}
	
    @Override
    public void onDestroy() {
    	// The logger is stopped before the framework it reads through is shut down.
    	super.onDestroy();
		Log.d(TAG, "On Destroy");
		
		// Stop the PeriodicLogger thread
		mLogger.stopThread();
		
		// Shut down the RIL
		fw.stopFramework();
		
		// Force the Activity to stop
		finish();
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first BACK event runs the teardown, not key repeats. The event is still passed
        // to the superclass afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // Handle the BACK key
        	Log.d(TAG, "BACK KEY PRESSED"); 
        	
        	// Stop the PeriodicLogger thread
        	mLogger.stopThread();
        	
        	// Shut down the framework
        	fw.stopFramework();            

        	// Force the Activity to stop
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.ListActivity#onListItemClick(android.widget.ListView, android.view.View, int, long)
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
		// The item is the menu string at this position.
		Object o = this.getListAdapter().getItem(position);
		Log.d(TAG, "Selected Item : " + o.toString());	
		// A filtered list numbers its rows anew, so the item's place in the full array picks the case.
		position = Arrays.asList(getResources().getStringArray(R.array.mainMenuArray)).indexOf(o);

		mIntent = null;
		
		// Positions follow the order of R.array.mainMenuArray, so reordering that array changes
		// which screen each row opens. Each screen receives its enum value as "activityNbr". Any
		// position past 6 is only logged.
		switch(position) {
		case 0:  mIntent = new Intent(v.getContext(),ModemInfoActivity.class);
				 // Pass intent parameters to new activity
        		 mIntent.putExtra("activityNbr", Wanpeek.activityEnums.MODEM_INFO_ID.getValue());  
                 startActivity(mIntent);
		         break;
		case 1:  mIntent = new Intent(v.getContext(),NetworkSelectionInfoActivity.class);
				 // Pass intent parameters to new activity
        		 mIntent.putExtra("activityNbr", Wanpeek.activityEnums.NETWORK_SELECTION_INFO_ID.getValue());  
				 startActivity(mIntent);
		         break;
		case 2:	 mIntent = new Intent(v.getContext(),ServNwInfoActivity.class);
				 // Pass intent parameters to new activity
        		 mIntent.putExtra("activityNbr", Wanpeek.activityEnums.SERVING_NW_INFO_ID.getValue());  
				 startActivity(mIntent);
		         break;
		case 3:  mIntent = new Intent(v.getContext(),NasInfoActivity.class);
				 // Pass intent parameters to new activity
        		 mIntent.putExtra("activityNbr", Wanpeek.activityEnums.NAS_INFO_ID.getValue());  
				 startActivity(mIntent);
		         break;	        
		case 4:  mIntent = new Intent(this, NeighborCellsInfoActivity.class);
				 // Pass intent parameters to new activity
        		 mIntent.putExtra("activityNbr", Wanpeek.activityEnums.NEIGHBOR_CELL_INFO_ID.getValue());  
                 startActivity(mIntent);
		         break;
		case 5:  mIntent = new Intent(this, EfInfoActivity.class);
				 // Pass intent parameters to new activity
        		 mIntent.putExtra("activityNbr", Wanpeek.activityEnums.EF_INFO_ID.getValue());  
				 startActivity(mIntent);
		         break;
		case 6:  mIntent = new Intent(this, XCounterInfoActivity.class);
				 // Pass intent parameters to new activity
       		 	 mIntent.putExtra("activityNbr", Wanpeek.activityEnums.XCOUNTER_INFO_ID.getValue());  
		         startActivity(mIntent);
		         break;
		default: Log.e(TAG, "Unknown intent start request");
		         break;
		}
    }
}
