/*
 * Shows a filterable menu of SIM EF entries read from the efInfoArray string resource and, when a
 * row is tapped, starts EfIdInfoActivity with an activityNbr extra naming the chosen entry. On
 * creation it fetches the PeriodicLogger from the Wanpeek application and hands it this menu's
 * diag array before the list is built. The switch in onListItemClick depends on resource order:
 * entry 0 of efInfoArray must match case 0, and so on through case 16.
 */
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

public class EfInfoActivity extends ListActivity
{
    /**
     * Log tag used by the lifecycle and click logging below.
     */
    private final String TAG = "Wanpeek - Ef Info";
    /**
     * Diag array this menu passes to the PeriodicLogger through setDiagStructures; its length of
     * two is fixed here.
     */
    private byte[] defaultInfoDiags = new byte[2];
    /**
     * Rebuilt on each click, so it only ever holds the intent for the most recent selection.
     */
    private Intent efIntent;
    /**
     * Fetched from the Wanpeek application object in onCreate; this class uses it only to set diag
     * structures.
     */
    private PeriodicLogger pl;
    private TextView txtHeader;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.custom_list_view);

        // The header view lives in custom_list_view, so it can only be found after setContentView
        // above.
        txtHeader = (TextView) findViewById(R.id.txtHeader);

        /* set the text in the header */
        txtHeader.setText("SIM EF INFO");

        /* get current instance of repeated timer in global application object */
        pl = ((Wanpeek) getApplication()).getPeriodicLogger();

        // Done in onCreate, so the logger has this menu's diag array before any row can be tapped.
        pl.setDiagStructures(defaultInfoDiags);

        /* get the array list */
        String[] efInfoItems = getResources().getStringArray(R.array.efInfoArray);

        /* make a string array list adapter and tie it to the list view */
        setListAdapter(new ArrayAdapter<String>(this, R.layout.custom_menurow, R.id.listTextItem, efInfoItems));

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

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id)
    {
        // The rest of this method works from the adapter item rather than the raw position,
        // because filtering changes which item sits at a given position.
        super.onListItemClick(l, v, position, id);

        /* get the selected menu item */
        Object o = this.getListAdapter().getItem(position);
        // On a filtered ArrayAdapter, getItem returns the visible item at that position; this
        // string is then looked up in the full array.
        Log.d(TAG, "Selected Item : " + o.toString());
        // A filtered list numbers its rows anew, so the item's place in the full array picks the case.
        position = Arrays.asList(getResources().getStringArray(R.array.efInfoArray)).indexOf(o);

        /* assign intent for launching other activities/menus */
        efIntent = null;

        /*
         * change intent for different activity, passing the value of the
         * matching activity enum with the intent
         */
        switch (position)
        {

        // Every case from 0 to 16 starts EfIdInfoActivity and differs only in the enum value sent;
        // if the tapped text is not found in efInfoArray, indexOf gives -1 and control falls to
        // default.
        case 0://EF_ICCID_INFO_ID

            efIntent = new Intent(v.getContext(), EfIdInfoActivity.class);
            // The enum's getValue result is sent under the activityNbr key, the same key that
            // ModemInfoActivity and NasCommonInfoActivity read back with getInt.
            efIntent.putExtra("activityNbr", Wanpeek.activityEnums.EF_ICCID_INFO_ID.getValue());
            startActivity(efIntent);
            break;

        case 1://EF_MSISDN_INFO_ID

            efIntent = new Intent(v.getContext(), EfIdInfoActivity.class);
            efIntent.putExtra("activityNbr", Wanpeek.activityEnums.EF_MSISDN_INFO_ID.getValue());
            startActivity(efIntent);
            break;

        case 2://EF_CPHS_MAILBOX_ID

            efIntent = new Intent(v.getContext(), EfIdInfoActivity.class);
            efIntent.putExtra("activityNbr", Wanpeek.activityEnums.EF_CPHS_MAILBOX_ID.getValue());
            startActivity(efIntent);
            break;

        case 3://EF_MAILBOX_DAILING_NO_ID

            efIntent = new Intent(v.getContext(), EfIdInfoActivity.class);
            efIntent.putExtra("activityNbr", Wanpeek.activityEnums.EF_MAILBOX_DAILING_NO_ID.getValue());
            startActivity(efIntent);
            break;

        case 4://EF_HPPLMN_SRCH_PERIOD_ID

            efIntent = new Intent(this, EfIdInfoActivity.class);
            efIntent.putExtra("activityNbr", Wanpeek.activityEnums.EF_HPPLMN_SRCH_PERIOD_ID.getValue());
            startActivity(efIntent);
            break;

        case 5://EF_LOCI_ID

            efIntent = new Intent(this, EfIdInfoActivity.class);
            efIntent.putExtra("activityNbr", Wanpeek.activityEnums.EF_LOCI_ID.getValue());
            startActivity(efIntent);
            break;

        case 6://EF_GPRS_PS_LOCI_ID

            efIntent = new Intent(this, EfIdInfoActivity.class);
            efIntent.putExtra("activityNbr", Wanpeek.activityEnums.EF_GPRS_PS_LOCI_ID.getValue());
            startActivity(efIntent);
            break;

        case 7://EF_ACCESS_CTRL_ID

            efIntent = new Intent(this, EfIdInfoActivity.class);
            efIntent.putExtra("activityNbr", Wanpeek.activityEnums.EF_ACCESS_CTRL_ID.getValue());
            startActivity(efIntent);
            break;

        case 8://EF_ADMN_DATA_ID

            efIntent = new Intent(this, EfIdInfoActivity.class);
            efIntent.putExtra("activityNbr", Wanpeek.activityEnums.EF_ADMN_DATA_ID.getValue());
            startActivity(efIntent);
            break;

        case 9://EF_FPLMN_ID

            efIntent = new Intent(this, EfIdInfoActivity.class);
            efIntent.putExtra("activityNbr", Wanpeek.activityEnums.EF_FPLMN_ID.getValue());
            startActivity(efIntent);
            break;

        case 10://EF_ACTING_HPLMN_ID

            efIntent = new Intent(this, EfIdInfoActivity.class);
            efIntent.putExtra("activityNbr", Wanpeek.activityEnums.EF_ACTING_HPLMN_ID.getValue());
            startActivity(efIntent);
            break;

        case 11://EF_RAT_MODE_ID

            efIntent = new Intent(this, EfIdInfoActivity.class);
            efIntent.putExtra("activityNbr", Wanpeek.activityEnums.EF_RAT_MODE_ID.getValue());
            startActivity(efIntent);
            break;

        case 12://EF_PLMN_NWNAME_ID

            efIntent = new Intent(this, EfIdInfoActivity.class);
            efIntent.putExtra("activityNbr", Wanpeek.activityEnums.EF_PLMN_NWNAME_ID.getValue());
            startActivity(efIntent);
            break;

        case 13://EF_OPLMNLIST_ID

            efIntent = new Intent(this, EfIdInfoActivity.class);
            efIntent.putExtra("activityNbr", Wanpeek.activityEnums.EF_OPLMNLIST_ID.getValue());
            startActivity(efIntent);
            break;

        case 14://EF_PLMN_SELECTOR_ID

            efIntent = new Intent(this, EfIdInfoActivity.class);
            efIntent.putExtra("activityNbr", Wanpeek.activityEnums.EF_PLMN_SELECTOR_ID.getValue());
            startActivity(efIntent);
            break;

        case 15://EF_OPLMNACT_ID

            efIntent = new Intent(this, EfIdInfoActivity.class);
            efIntent.putExtra("activityNbr", Wanpeek.activityEnums.EF_OPLMNACT_ID.getValue());
            startActivity(efIntent);
            break;

        case 16://EF_IMS_PUSER_IDENTITY_ID

            efIntent = new Intent(this, EfIdInfoActivity.class);
            efIntent.putExtra("activityNbr", Wanpeek.activityEnums.EF_IMS_PUSER_IDENTITY_ID.getValue());
            startActivity(efIntent);
            break;

        default:

            // Reached for -1 or any index above 16, for example if efInfoArray gains an eighteenth
            // entry without a matching case; nothing starts and only an error is logged.
            Log.e(TAG, "Unknown Intent Request");
            break;

        }
    }

}
