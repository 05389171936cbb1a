/*
 * Unit tests for DiagStringParser. Input text is a run of #XXXX structures, each holding
 * comma-separated name=value fields. An array field has the form [names;]:[count|values|...], and
 * its records can nest further arrays. Lookups are by structure ID, field name and, for arrays,
 * record index.
 */
package com.amazon.wanpeek.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiagStringParserTest {
    private final DiagStringParser parser = new DiagStringParser();

    @Test
    public void fillsLeavesArraysAndNestedArraysInTextOrder() {
        // hplmn holds 2 records: (310260,3) and (310410,1). freq_list holds 2 records. Record 0
        // has earfcn 5230 and 2 cells, (1,-90,-9) and (2,-95,-11). Record 1 has earfcn 2110 and 1
        // cell, (7,-100,-12).
        assertTrue(parser.parse("#0000 rat=3,version=A1#0003 hplmn=[mccmnc;rat;]:[2|310260|3|310410|1|]"
                + "#2007 freq_list=[earfcn;cell_list=[C3;inst_rsrp;inst_rsrq;];]:[2|5230|2|1|-90|-9|2|-95|-11|2110|1|7|-100|-12|]"));
        assertArrayEquals(new String[] {"3", "A1"}, parser.getValue("0000", new String[] {"rat", "version"}));
        assertEquals(2, parser.getSize("0003", "hplmn"));
        assertArrayEquals(new String[] {"310410", "1"}, parser.getValue("0003", "hplmn", 1, new String[] {"mccmnc", "rat"}));
        assertEquals(2, parser.getSize("2007", "freq_list", 0, "cell_list"));
        assertEquals(1, parser.getSize("2007", "freq_list", 1, "cell_list"));
        assertEquals("2110", parser.getValue("2007", "freq_list", 1, "earfcn"));
        String[] cell = {"C3", "inst_rsrp", "inst_rsrq"};
        assertArrayEquals(new String[] {"2", "-95", "-11"}, parser.getValue("2007", "freq_list", 0, "cell_list", 1, cell));
        assertArrayEquals(new String[] {"7", "-100", "-12"}, parser.getValue("2007", "freq_list", 1, "cell_list", 0, cell));
    }

    @Test
    public void countOf255IsNoArrayAndAMissingOrEmptyLeafFailsTheTopLevelLookup() {
        // fplmn gives only the count 255, with no records. iccid has no '=' and so no value.
        assertTrue(parser.parse("#0004 fplmn=[mccmnc;rat;]:[255|],hplmn=[mccmnc;rat;]:[1|310260|3|]#0000 rat=3,iccid"));
        assertEquals(-1000, parser.getSize("0004", "fplmn"));
        assertArrayEquals(new String[] {"310260", "3"}, parser.getValue("0004", "hplmn", 0, new String[] {"mccmnc", "rat"}));
        // A lookup for several names returns null as a whole when one of them is missing (version)
        // or has no value (iccid). rat alone still resolves.
        assertNull(parser.getValue("0000", new String[] {"rat", "version"}));
        assertNull(parser.getValue("0000", new String[] {"rat", "iccid"}));
        assertEquals("3", parser.getValue("0000", "rat"));
    }

    @Test
    public void aRejectedStringKeepsThePreviousResults() {
        parser.parse("#0000 rat=2");
        // Both an empty string and text without a leading '#' are rejected, and the results from
        // the last accepted parse stay readable.
        assertFalse(parser.parse(""));
        assertFalse(parser.parse("0000 rat=1"));
        assertEquals("2", parser.getValue("0000", "rat"));
    }
}
