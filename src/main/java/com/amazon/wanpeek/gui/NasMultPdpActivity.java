package com.amazon.wanpeek.gui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.amazon.wanpeek.R;
import com.amazon.wanpeek.operation.PeriodicLogger;
import com.amazon.wanpeek.operation.UpdaterThread;
import com.amazon.wanpeek.tools.MyStringBundle;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists up to five PDP contexts for GSM or WCDMA, or bearers for LTE. Tapping one opens
 * NasPdpInfoActivity for that entry. The row names and the diagnostic set both depend on the RAT
 * NasInfoActivity passes in the "rat" extra.
 */
public class NasMultPdpActivity extends ListActivity{

	private final String TAG = "Wanpeek - PDP List";
	private TextView txtHeader;
	private Intent nasIntent;
	private PeriodicLogger pl;
	private ListGenerator lg;
	private String[] mArray;
	private UpdaterThread mUpdaterThread;
	private int thisActivityNbr;
	/**
	 * Handed to the shared logger only when the RAT is GSM or WCDMA. NasPdpInfoActivity uses the
	 * same bytes, so opening a detail screen keeps the same set.
	 */
	private byte[] nasPdpGwInfoDiags = {0x00,0x00,0x03,0x10, 0x04,0x10,0x05,0x10,
			0x0C,0x10,0x00,0x30,0x01,0x30,0x03,0x30};
	/**
	 * Handed to the shared logger only when the RAT is LTE. It matches the LTE set in
	 * NasPdpInfoActivity.
	 */
	private byte[] nasPdpLteInfoDiags = {0x00,0x00,0x02,0x20,0x03,0x20,0x04,0x20,0x08,
			0x20,0x1A,0x20,0x1B,0x20,0x23,0x20};
	
	public int updateInterval = 1000;
	private String rat;
	private int index;
	
	//Simple Adapter Stuff
	private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();	
	private SimpleAdapter adapter;

	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		pl = ((Wanpeek)this.getApplication()).getPeriodicLogger();
		// NasInfoActivity opens this screen only for GSM, WCDMA or LTE and passes that RAT on.
		rat = getIntent().getStringExtra("rat");
		
		setContentView(R.layout.custom_list_view_data);
		//The header depends on the current RAT
		txtHeader = (TextView)findViewById(R.id.txtHeader);
		// If the RAT is none of these three, the header text is left as it is.
		if(rat.equals("GSM") ||
				rat.equals("WCDMA")){
			txtHeader.setText("NAS - PDP List");
		}else if(rat.equals("LTE")){
			txtHeader.setText("NAS - Bearer List");
		}
		Intent i = getIntent();
		Bundle extras = i.getExtras();
		// The caller must supply extras. The activity number is only passed on to the
		// UpdaterThread.
		thisActivityNbr = extras.getInt("activityNbr");
		
		//Simple Adapter stuff
	  	adapter =  new SimpleAdapter (this,list,R.layout.custom_row_view_data,new String[] {"param","value"}, new int[] {R.id.text1,R.id.text2}); 
	  	lg = new ListGenerator(list,adapter);
	  	
		if(rat != null){
			if(rat.equals("GSM") ||
					rat.equals("WCDMA")){
				//Populating List with element NAME
				mArray = getResources().getStringArray(R.array.nasMultPdpArray_GW);
				//Sets the diagnostics structures
				pl.setDiagStructures(nasPdpGwInfoDiags);
			}else if(rat.equals("LTE")){
				mArray = getResources().getStringArray(R.array.nasMultPdpArray_Lte);
				//Sets the diagnostics structures
				pl.setDiagStructures(nasPdpLteInfoDiags);
			}
		}
		// The RAT must be GSM, WCDMA or LTE. Otherwise mArray is still null here.
		String[] mValue = lg.initialize(mArray.length);
		//Update the values in the list, the ones populated with the method initialize above are just
		//placeholders
		lg.populateList(mArray,mValue);
		//Populate the adapter
		setListAdapter(adapter);
		
	}
	
	
	public void onStart(){
		super.onStart();
		Log.d(TAG,"On Start");
		//resume the thread
		pl.resumeThread();
		//Starts the updating cycle in a new thread, cannot update the main thread because it would make the application
		//unusable, thus creating a new thread. The updateInterval defines the period at which the Gui is supposed to update.
		//By default it is set at 1000 ms, there is a possibility that the refresh rate cannot be achieved when other activities
		//are running, this period of time is the minimum of period the handler should wait before updating the GUI.
		mUpdaterThread = new UpdaterThread(this, pl, mHandler, thisActivityNbr, updateInterval, mArray.length);
		mUpdaterThread.start();		
	}
	/**
	 * The logger comes from the Application, so pausing it here pauses it for every screen. The
	 * updater thread is stopped, not paused.
	 */
	public void onStop(){
		super.onStop();
		Log.d(TAG,"On Stop");
		//Pause the PeriodicLogger
		pl.pauseThread();
		//stop the updater thread
		mUpdaterThread.stopThread();
	}
	
	protected void onDestroy(){
		super.onDestroy();
		finish();
	}
	
	/**
	 * List positions 0 to 4 map to the 1-based "index" extra 1 to 5. NasPdpInfoActivity shows row
	 * index-1 of the 2D array. The entry opens with the RAT this list was built for. Other
	 * positions are only logged.
	 */
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Object o = this.getListAdapter().getItem(position);
		Log.d(TAG,"Selected Item : " + o.toString());
		
		nasIntent = null;
		switch(position){
		case 0:
			//1st item on the list
			index = 1;
			nasIntent = new Intent(v.getContext(),NasPdpInfoActivity.class);
			if(rat.equals("GSM") ||
					rat.equals("WCDMA")){
				nasIntent.putExtra("activityNbr", Wanpeek.activityEnums.NAS_PDP_GW_INFO_ID.getValue());
			}else if(rat.equals("LTE")){
				nasIntent.putExtra("activityNbr", Wanpeek.activityEnums.NAS_PDP_LTE_INFO_ID.getValue());
			}
			nasIntent.putExtra("index", index);
			nasIntent.putExtra("rat", rat);
			startActivity(nasIntent);
			break;
		case 1:
			//2nd item on the list
			index = 2;
			nasIntent = new Intent(v.getContext(),NasPdpInfoActivity.class);
			if(rat.equals("GSM") ||
					rat.equals("WCDMA")){
				nasIntent.putExtra("activityNbr", Wanpeek.activityEnums.NAS_PDP_GW_INFO_ID.getValue());
			}else if(rat.equals("LTE")){
				nasIntent.putExtra("activityNbr", Wanpeek.activityEnums.NAS_PDP_LTE_INFO_ID.getValue());
			}
			nasIntent.putExtra("index", index);
			nasIntent.putExtra("rat", rat);
			startActivity(nasIntent);
			break;
		case 2:
			//3rd item on the list
			index = 3;
			nasIntent = new Intent(v.getContext(),NasPdpInfoActivity.class);
			if(rat.equals("GSM") ||
					rat.equals("WCDMA")){
				nasIntent.putExtra("activityNbr", Wanpeek.activityEnums.NAS_PDP_GW_INFO_ID.getValue());
			}else if(rat.equals("LTE")){
				nasIntent.putExtra("activityNbr", Wanpeek.activityEnums.NAS_PDP_LTE_INFO_ID.getValue());
			}
			nasIntent.putExtra("index", index);
			nasIntent.putExtra("rat",rat);
			startActivity(nasIntent);
			break;		
		case 3:
			//4th item on the list
			index = 4;
			nasIntent = new Intent(v.getContext(),NasPdpInfoActivity.class);
			if(rat.equals("GSM") ||
					rat.equals("WCDMA")){
				nasIntent.putExtra("activityNbr", Wanpeek.activityEnums.NAS_PDP_GW_INFO_ID.getValue());
			}else if(rat.equals("LTE")){
				nasIntent.putExtra("activityNbr", Wanpeek.activityEnums.NAS_PDP_LTE_INFO_ID.getValue());
			}
			nasIntent.putExtra("index", index);
			nasIntent.putExtra("rat",rat);
			startActivity(nasIntent);
			break;	
		case 4:
			//5th item on the list
			index = 5;
			nasIntent = new Intent(v.getContext(),NasPdpInfoActivity.class);
			if(rat.equals("GSM") ||
					rat.equals("WCDMA")){
				nasIntent.putExtra("activityNbr", Wanpeek.activityEnums.NAS_PDP_GW_INFO_ID.getValue());
			}else if(rat.equals("LTE")){
				nasIntent.putExtra("activityNbr", Wanpeek.activityEnums.NAS_PDP_LTE_INFO_ID.getValue());
			}
			nasIntent.putExtra("index", index);
			nasIntent.putExtra("rat",rat);
			startActivity(nasIntent);
			break;	
		default:
			Log.d(TAG,"unknown intent requested");
			break;

		}
	}	
	
	//To update the GUI.
	//Create the message handler to receive messages from the main loop of the upater thread
	//In this case the Handler is created in the main thread
	private Handler mHandler = new Handler() {
		private String[][] strArray2D;
		
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread, so lg and the adapter are only touched from there.
			synchronized(this){
				if(msg != null){
					Bundle b = msg.getData();
					// The "obj" entry must hold a MyStringBundle, or this cast throws.
					MyStringBundle msb = (MyStringBundle) b.getSerializable("obj");
					//Extract the 2D array of Strings 
					strArray2D = msb.get2DArray();

					// The loop fills entries 0 to 4. So mArray needs at least five names and
					// strArray2D at least five rows. Each row is one PDP context or bearer, and
					// one column of it is shown. For example, under GSM strArray2D[2][5] becomes
					// the third list value, and under LTE it is strArray2D[2][6].
					String[] valArray = lg.initialize(mArray.length);
					for(int i = 0 ; i < 5 ; i++){
						if(rat.equals("GSM") ||
								rat.equals("WCDMA")){
							valArray[i] = strArray2D[i][5];
						}else if(rat.equals("LTE")){
							valArray[i] = strArray2D[i][6];
						}

					}

					if (valArray != null){
						Log.d(TAG,"Update the List");
						// update the values contained in the list, this function it is not changing the names of the
						// parameters that are stored in the array
						lg.updateList(mArray, valArray);
					}
				}

			}
		}
	};			
}
