package com.amazon.wanpeek.gui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amazon.wanpeek.R;
import com.amazon.wanpeek.operation.PeriodicLogger;

import java.util.Arrays;

/**
 * NAS menu. Rows 1 and 2 pick their enum from the logger's current RAT, and the others are fixed.
 */
public class NasInfoActivity extends ListActivity
{
    /* global variables */
    private final String TAG = "Wanpeek - Nas Info";
    private Intent nasIntent;
    private PeriodicLogger pl;
    private TextView txtHeader;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_list_view);

        /* get current instance of repeated timer in global application object */
        pl = ((Wanpeek) getApplication()).getPeriodicLogger();

        /* set the title for this activity */
        txtHeader = (TextView) findViewById(R.id.txtHeader);
        txtHeader.setText("NAS INFO");

        /* get the array list */
        String[] nasInfoItems = getResources().getStringArray(R.array.nasInfoArray);

        /* make a string array list adapter and tie it to the list view */
        setListAdapter(new ArrayAdapter<String>(this, R.layout.custom_menurow, R.id.listTextItem, nasInfoItems));

        /* enable filtering of the list view */
        getListView().setTextFilterEnabled(true);

    }

    @Override
    public void onStart()
    {
        super.onStart();
        Log.d(TAG, "On Start");
    }

    @Override
    public void onStop()
    {
        super.onStop();
        Log.d(TAG, "On Stop");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        finish();
    }

    /**
     * position follows the item order in R.array.nasInfoArray, so reordering that resource changes
     * which screen each row opens.
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id)
    {
        super.onListItemClick(l, v, position, id);

        /* get the selected menu item */
        Object o = getListAdapter().getItem(position);
        Log.d(TAG, "Selected Item : " + o.toString());
        // A filtered list numbers its rows anew, so the item's place in the full array picks the case.
        position = Arrays.asList(getResources().getStringArray(R.array.nasInfoArray)).indexOf(o);

        /* assign intent for launching other activities/menus */
        nasIntent = null;

        /*
         * change intent for different activity, passing the value of the
         * matching activity enum with the intent
         */
        switch (position)
        {

        case 0:

            nasIntent = new Intent(v.getContext(), NasCommonInfoActivity.class);
            nasIntent.putExtra("activityNbr", Wanpeek.activityEnums.NAS_COMMON_INFO_ID.getValue());
            startActivity(nasIntent);
            break;

        // GSM and WCDMA share the GW enum, and LTE has its own. The RAT string is also passed on
        // as the "rat" extra.
        case 1:

            /* make this intent dependent on the RAT */
            try
            {
            	/* get the current rat */
            	String rat = pl.getRat();
            	
            	// A null RAT opens nothing.
            	if (rat != null) {
            		
            		/* fire intent based on rat */
            		if (rat.equals("GSM") || rat.equals("WCDMA")) {
            			
            			nasIntent = new Intent(v.getContext(), NasMultPdpActivity.class);
                        nasIntent.putExtra("activityNbr", Wanpeek.activityEnums.NAS_PDP_GW_INFO_ID.getValue());
                        nasIntent.putExtra("rat", rat);
            		}
            		else if (rat.equals("LTE")) {
            			
            			nasIntent = new Intent(v.getContext(), NasMultPdpActivity.class);
            			nasIntent.putExtra("activityNbr", Wanpeek.activityEnums.NAS_PDP_LTE_INFO_ID.getValue());
            			nasIntent.putExtra("rat", rat);
            			
            		}
    				
            		/* start the activity */
            		startActivity(nasIntent);
            	}
            }
            catch (NullPointerException e)
            {
            	e.printStackTrace();
                Log.d(TAG, "PDP Info cannot be launched");
            }
            
            break;

        case 2:

        	// Same RAT branching as case 1, but opens NasStateInfoActivity with the state enums.
        	try
            {
            	/* get the current rat */
            	String rat = pl.getRat();
            	
            	if (rat != null) {
            		
            		/* fire intent based on rat */
            		if (rat.equals("GSM") || rat.equals("WCDMA")) {
            			
            			nasIntent = new Intent(v.getContext(), NasStateInfoActivity.class);
                        nasIntent.putExtra("activityNbr", Wanpeek.activityEnums.NAS_STATE_GW_INFO_ID.getValue());
                        nasIntent.putExtra("rat", rat);
            		}
            		else if (rat.equals("LTE")) {
            			
            			nasIntent = new Intent(v.getContext(), NasStateInfoActivity.class);
            			nasIntent.putExtra("activityNbr", Wanpeek.activityEnums.NAS_STATE_LTE_INFO_ID.getValue());
            			nasIntent.putExtra("rat", rat);
            			
            		}
    				
            		/* start the activity */
            		startActivity(nasIntent);
            	}
            }
            catch (NullPointerException e)
            {
            	e.printStackTrace();
                Log.d(TAG, "PDP Info cannot be launched");
            }
            
            break;
            
        case 3:

            // This screen gets no "rat" extra, unlike cases 1 and 2.
            nasIntent = new Intent(this, NasPlmnInfoActivity.class);
            nasIntent.putExtra("activityNbr", Wanpeek.activityEnums.NAS_PLMN_INFO_ID.getValue());

            startActivity(nasIntent);
            break;

        default:

            // Reached when nasInfoArray has more than four items.
            Log.d(TAG, "unknown intent requested");
            break;
        }
    }
}
