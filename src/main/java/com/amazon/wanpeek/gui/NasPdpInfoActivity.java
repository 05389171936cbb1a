package com.amazon.wanpeek.gui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.amazon.wanpeek.R;
import com.amazon.wanpeek.operation.PeriodicLogger;
import com.amazon.wanpeek.operation.UpdaterThread;
import com.amazon.wanpeek.tools.MyStringBundle;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows every field of the single PDP context or bearer chosen in NasMultPdpActivity.
 */
public class NasPdpInfoActivity extends ListActivity {
	
	private final String TAG = "Wanpeek - NAS PDP Info";
	private TextView txtHeader;
	private PeriodicLogger pl;
	private ListGenerator lg;
	private String[] mArray;
	private UpdaterThread mUpdaterThread;
	private int thisActivityNbr;
	private int index;
	private String rat;	
	/**
	 * Same bytes as in NasMultPdpActivity, so moving between list and detail keeps the logger on
	 * one set.
	 */
	private byte[] nasPdpGwInfoDiags = {0x00,0x00,0x03,0x10, 0x04,0x10,0x05,0x10,
										0x0C,0x10,0x00,0x30,0x01,0x30,0x03,0x30};
	private byte[] nasPdpLteInfoDiags = {0x00,0x00,0x02,0x20,0x03,0x20,0x04,0x20,0x08,
										0x20,0x1A,0x20,0x1B,0x20,0x23,0x20};
	public int updateInterval = 1000;

	//Simple Adapter Stuff
	private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();	
	private SimpleAdapter adapter;

	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_list_view_data);
		Log.d(TAG,"OnCreate");
		//The intent that called this activity carries the activity number, the RAT
		//and the 1-based index of the selected entry
		Intent i = getIntent();
		Bundle extras = i.getExtras();
		thisActivityNbr = extras.getInt("activityNbr");
		rat = extras.getString("rat");
		// The index is 1-based and comes from the list screen, 1 to 5. A missing extra gives 0,
		// and row index-1 would then be -1.
		index = extras.getInt("index");
		
		pl = ((Wanpeek)this.getApplication()).getPeriodicLogger();
		txtHeader = (TextView)findViewById(R.id.txtHeader);
		if(rat.equals("GSM") || 
			rat.equals("WCDMA")){
			txtHeader.setText("NAS - PDP Info");
		}else if(rat.equals("LTE")){
			txtHeader.setText("NAS - Bearer Info");
		}
		
		//Simple Adapter stuff
	  	adapter =  new SimpleAdapter (this,list,R.layout.custom_row_view_data,new String[] {"param","value"}, new int[] {R.id.text1,R.id.text2}); 
	  	lg = new ListGenerator(list,adapter);
	    		    	
		//Populating List with element NAME
		if(rat.equals("GSM") || 
				rat.equals("WCDMA")){
			mArray = getResources().getStringArray(R.array.nasPdpInfoArray_GW);
			//Sets the diagnostics structures
			pl.setDiagStructures(nasPdpGwInfoDiags);
		}else if(rat.equals("LTE")){
			mArray = getResources().getStringArray(R.array.nasPdpInfoArray_Lte);
			//Sets the diagnostics structures
			pl.setDiagStructures(nasPdpLteInfoDiags);
		}
		
		// The "rat" extra must be GSM, WCDMA or LTE. Otherwise mArray is null here.
		String[] mValue = lg.initialize(mArray.length);
		//update the values in the list, the ones populated with the method initialize above are just
		//placeholders
		lg.populateList(mArray,mValue);
		//populate the list adapter
		setListAdapter(adapter);

	}
	public void onStart(){
		super.onStart();
		Log.d(TAG,"On Start");
		//resume the thread
		pl.resumeThread();
		mUpdaterThread = new UpdaterThread(this, pl, mHandler, thisActivityNbr, updateInterval, mArray.length);
		mUpdaterThread.start();
	}
	
	public void onStop(){
		super.onStop();
		Log.d(TAG,"On Stop");
		//Pause the thread
		pl.pauseThread();
		//stop the updater thread
		mUpdaterThread.stopThread();

	}
	
	protected void onDestroy(){
		super.onDestroy();
		finish();
	}
	
	//To update the GUI.
	//Create the message handler to receive messages from the main loop of the upater thread
	//In this case the Handler is created in the main thread
	private Handler mHandler = new Handler() {
		private String[][] strArray2D;
		
		@Override
		public void handleMessage(Message msg) {
			synchronized(this){
				if(msg != null){
					Bundle b = msg.getData();
					MyStringBundle msb = (MyStringBundle) b.getSerializable("obj");
					//Extract the 2D array of Strings 
					strArray2D = msb.get2DArray();
					// Row index-1 is copied column by column, so a row may not be longer than
					// mArray. For example, index 3 copies strArray2D[2], and list row k shows
					// strArray2D[2][k].
					String[] valArray = lg.initialize(mArray.length);

					//Copy the row of the selected entry
					for(int i = 0 ; i < strArray2D[0].length ; i++){
						valArray[i] = strArray2D[index-1][i];
					}
					if (valArray != null){
						Log.d(TAG,"Update the List");
						//update the values contained in the list, this function it is not changing the names of the
						//parameters that are stored in the array
						lg.updateList(mArray, valArray);
					}
				}

			}
		}
	};			
}
