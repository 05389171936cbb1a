/*
 * Serializable holder that stores and returns the caller's 2D string array by reference, without
 * copying it.
 */
package com.amazon.wanpeek.tools;

import java.io.Serializable;

/*
 * Holds a 2D string array.
 */
public class MyStringBundle implements Serializable
{
    String[][] data = null;

    public void set2DArray(String[][] data)
    {
        this.data = data;
    }

    public String[][] get2DArray()
    {
        return data;
    }
}
