/*
 * Fills and refreshes the list of string maps that a SimpleAdapter shows, in two layouts:
 * param/value rows, and neighbour-cell tables keyed param1 to param5 under a header row. The
 * caller passes in the same list the adapter was built on, so notifyDataSetChanged shows each
 * change. populateList must run before updateList, and populateNbrList before updateNbrList, which
 * reuses the saved RAT.
 */
package com.amazon.wanpeek.gui;

import android.util.Log;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class ListGenerator
{
    private ArrayList<HashMap<String, String>> list;
    private SimpleAdapter adapter;
    private String globalRat;

    public ListGenerator(ArrayList<HashMap<String, String>> list, SimpleAdapter sAdapter)
    {
        this.list = list;
        adapter = sAdapter;
    }

    /**
     * Returns length placeholder strings, for example length 3 gives three "-" entries, used as
     * the values before real data arrives.
     */
    public String[] initialize(int length)
    {
        String[] temp = new String[length];

        for (int i = 0; i < length; i++)
        {
            temp[i] = "-";
        }
        return temp;
    }

    /**
     * Appends one row per name; mValue must be at least as long as mArray.
     */
    public void populateList(String[] mArray, String[] mValue)
    {
        for (int i = 0; i < mArray.length; i++)
        {
            HashMap<String, String> temp = new HashMap<String, String>();
            temp.put("param", mArray[i]);
            temp.put("value", mValue[i]);
            list.add(temp);
        }
    }

    /**
     * Replaces rows 0 to mArray.length-1 in place with set, so the list must already hold at least
     * that many rows.
     */
    public void updateList(String[] mArray, String[] mValue)
    {
        for (int i = 0; i < mArray.length; i++)
        {
            HashMap<String, String> temp = new HashMap<String, String>();
            temp.put("param", mArray[i]);
            temp.put("value", mValue[i]);
            list.set(i, temp);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the header row for GSM, LTE or WCDMA, with WCDMA adding a fifth column; any other RAT
     * string inserts an empty map, and a null RAT throws before anything is added.
     */
    public void populateNbrList(String rat)
    {
        /* save the global rat */
        globalRat = rat;

        /* place column headers at the top of the list */
        HashMap<String, String> temp = new HashMap<String, String>();

        if (rat.equals("GSM"))
        {
            temp.put("param1", "BSIC");
            temp.put("param2", "ARFCN");
            temp.put("param3", "RSSI");
            temp.put("param4", "C2");
        }
        else if (rat.equals("LTE"))
        {
            temp.put("param1", "EARFCN");
            temp.put("param2", "CELL ID");
            temp.put("param3", "RSRP");
            temp.put("param4", "RSRQ");
        }
        else if (rat.equals("WCDMA"))
        {
            temp.put("param1", "PSC");
            temp.put("param2", "UARFCN");
            temp.put("param3", "RSCP");
            temp.put("param4", "ECNO");

            /* extra parameter for WCDMA */
            temp.put("param5", "TYPE");
        }

        /* add this parameter to the list */
        list.add(0, temp);
    }

    /**
     * Rebuilds the table from scratch: two neighbours give three rows, with the header at 0 and
     * mValue[0] and mValue[1] at 1 and 2.
     */
    public void updateNbrList(String[][] mValue)
    {
        try
        {
            /* clear the entire list */
            list.clear();

            /* repopulate the column headers */
            populateNbrList(globalRat);

            /* index has to be accounted for header shift */
            for (int i = 1; i <= mValue.length; i++)
            {
                HashMap<String, String> temp = new HashMap<String, String>();
                temp.put("param1", mValue[i - 1][0]);
                temp.put("param2", mValue[i - 1][1]);
                temp.put("param3", mValue[i - 1][2]);
                temp.put("param4", mValue[i - 1][3]);

                /* add extra column parameter for WCDMA */
                if (globalRat.equals("WCDMA"))
                {
                    // Only WCDMA reads a fifth entry, so a four-element row throws here and is
                    // caught below.
                    if (mValue[i - 1][4] != null)
                    {
                        temp.put("param5", mValue[i - 1][4]);
                    }
                }

                list.add(i, temp);
                adapter.notifyDataSetChanged();
            }

        }

        catch (IndexOutOfBoundsException e)
        {
            // A short inner row stops the loop, leaving the header and the rows already added on
            // show.
            e.printStackTrace();
            Log.d("ListGenertor", "Index out of bounds");
        }

    }

}
