/*
 * Parses a text dump of named structures into nested tables and answers path lookups on them.
 * parse splits the input on '#', files each part under its first four characters and reads its
 * comma-separated fields into a DiagStructure. Plain fields are stored at once. Array fields first
 * get a template tree from formTheBasicTree, and parseFieldsArray then fills that tree from a
 * value stack. The two stacks and logString are shared by these methods: the stacks are reset for
 * each array field and logString for each parse. The getValue and getSize overloads walk up to
 * three array levels, or four for getSize, and return null or -1000 on any miss.
 */
package com.amazon.wanpeek.tools;

import android.util.Log;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.Hashtable;
import java.util.Map;
import java.util.Stack;

public class DiagStringParser{
    private final String TAG = "FieldTestTool-DiagStringParser";
    /**
     * parse returns FAILURE only when the input is empty or does not start with '#'; problems
     * found later are only logged, and the result is still SUCCESS.
     */
    private static final boolean SUCCESS = true;
    private static final boolean FAILURE = false;
    /**
     * Stands for an array sent with count 255. It is neither a "null" leaf nor an array, so a
     * later array field does not fill it, and lookups treat it as a missing array.
     */
    private static final Object NO_ARRAY = new Object();
    /**
     * Maps each four-character structure id to its top-level DiagStructure. It is null until the
     * first parse, so a lookup made before then throws inside its try and gives null or -1000.
     * Each parse replaces the table, dropping earlier results, and a repeated id keeps the later
     * structure.
     */
    Hashtable<String, DiagStructure> diagStructureArray;
    /**
     * Holds the field names of the current array field, with the first name on top;
     * formTheBasicTree pops them to build the template.
     */
    Stack<String> fieldStack;
    /**
     * Holds the values of the current array field, with the first value on top; parseFieldsArray
     * pops one per leaf and one per array count.
     */
    Stack<String> valueStack;
    /**
     * Raw input of the last parse call, kept so that reportProblematicString can log it.
     */
    private String logString;
    public DiagStringParser () {
    }

    public boolean parse (String diagLog) {
        logString = diagLog;
        // The check runs before the table is replaced, so a rejected string leaves the previous
        // results in place.
        if ((diagLog.length() == 0) || !(diagLog.charAt(0) == '#')){
            return FAILURE;
        }
        diagStructureArray = new Hashtable<String, DiagStructure> ();
        String [] splitBasedonPound = diagLog.split("\\#");

	    // Element 0 is the text before the first '#', which is empty here, so the loop starts at
	    // 1. Example: "#ABCD k=v,m=n" gives the id "ABCD"; the character after the id is skipped,
	    // leaving rest as "k=v,m=n".
	    for (int poundLooper = 1; poundLooper < splitBasedonPound.length; poundLooper++) {
	        String structureId = splitBasedonPound[poundLooper].substring(0,4);
	        String rest = splitBasedonPound[poundLooper].substring(5,splitBasedonPound[poundLooper].length());
	        // A structure with nothing after its id is not stored, so lookups for that id give
	        // null or -1000.
	        if (!rest.isEmpty()) {
                DiagStructure currentStructure = new DiagStructure ();
                diagStructureArray.put(structureId, currentStructure);
                String[] fields = rest.split(",");
                for (int commaLooper = 0; commaLooper < fields.length; commaLooper++) {
                    String [] keyValuePair = fields[commaLooper].split(";");           // key value pairs are separated by semicolons in each field
                    String[] keyValuePairSplit = keyValuePair[0].split("=");

                    // Only the text before the first ';' decides the kind of field. Without '=',
                    // the name is kept with the "null" placeholder, and a later array field in the
                    // same structure will fill it, because parseFieldsArray fills every "null"
                    // leaf it meets.
                    if (keyValuePairSplit.length < 2) {
                        currentStructure.addEntry(keyValuePairSplit[0].trim(), "null");
                    } else if (!keyValuePair[0].contains("[")) {
                        // Only the part after the first '=' is kept, so "k=a=b" stores "a".
                        currentStructure.addEntry(keyValuePairSplit[0].trim(), keyValuePairSplit[1].trim());
                    } else if (keyValuePair[0].contains("]")){
                        // When both brackets sit before the first ';', the field is kept only as a
                        // "null" leaf and its values are not read.
                        currentStructure.addEntry(keyValuePairSplit[0].trim(), "null");
                    } else {
                        // Fresh stacks for each array field, so values or names left over from an
                        // earlier field cannot shift into this one.
                        valueStack = new Stack<String>();
                        fieldStack = new Stack<String>();

                        String[] keyValueArrays = fields[commaLooper].split(":");      // information abt array fields are saved after the first colon in each field.
                        // Only the text between the first and second ':' is used. It is split on
                        // runs of '|' (optionally followed by ']'), on ';' and on '['. Example:
                        // "[2[a;b|c;d|]" gives "", "2", "a", "b", "c", "d"; split drops the
                        // trailing empty token.
                        String[] valueArrayTokens = keyValueArrays[1].split("\\|+\\]|\\|+|;|\\[");
                        int fieldArrayTokensLooper;

                        // Token 0 is never pushed, and the others go in from the end, so token 1
                        // ends on top: for the example above the pops give 2, a, b, c, d.
                        for (fieldArrayTokensLooper = 0; fieldArrayTokensLooper < valueArrayTokens.length - 1; fieldArrayTokensLooper++) {
                            valueStack.push(valueArrayTokens[valueArrayTokens.length - 1 - fieldArrayTokensLooper].trim()); // values are pushed into the stack.
                        }

                        // The names before the first ':' are split on ';' and pushed in reverse as
                        // well, so the first name is popped first. Example: "arr=[x;y;]" pops
                        // "arr=[x", then "y", then "]".
                        String[] fieldArrayTokens = keyValueArrays[0].split(";");
                        for (fieldArrayTokensLooper = 0; fieldArrayTokensLooper < fieldArrayTokens.length; fieldArrayTokensLooper++) {
                            fieldStack.push(fieldArrayTokens[fieldArrayTokens.length - 1 - fieldArrayTokensLooper].trim());   // field names are pushed into the stack.
                        }
                        formTheBasicTree(currentStructure);                                 //Non array fields are added to the basic tree structure first.
                        // This must run after formTheBasicTree, because it fills the leaves that
                        // call created. With the examples, arr holds a template with x and y;
                        // count 2 makes two copies, copy 0 takes a and b, and copy 1 takes c and
                        // d, each in table order.
                        parseFieldsArray(currentStructure);                                 //array fields are taken care here.
                    }
                }
	        }
		}
        // SUCCESS comes back even when values ran short or counts were bad; those cases only show
        // up in the log.
        return SUCCESS;
    }

    /**
     * Consumes valueStack into structure. Each "null" string leaf takes the next value. Each
     * nested DiagStructure template takes a count and is replaced by that many copies, filled in
     * index order. Non-"null" strings, NO_ARRAY and existing DiagStructure[] entries are skipped,
     * so arrays built for earlier fields are not refilled. The table's iteration order decides
     * which leaf gets which value.
     */
    public void parseFieldsArray (DiagStructure structure) {
        for (Map.Entry<String, Object> entry : structure.getTable().entrySet()) {
            String field = entry.getKey();
            Object value = entry.getValue();

            // Kinds are told apart by exact class name: a String, a DiagStructure template, or
            // anything else (DiagStructure[] or NO_ARRAY), which falls through unchanged.
            String classType = value.getClass().toString();
            if (classType.equals("class java.lang.String")) {
                if (value.equals("null")) {
                    try {
                        structure.addEntry(field, valueStack.pop());
                    } catch (EmptyStackException e) {
                        // An empty stack means there are fewer values than leaves; the input is
                        // logged, and the leaf keeps "null" because the pop throws before
                        // addEntry.
                        reportProblematicString();
                    }
                }
            } else {
                try {
                        if (classType.equals("class com.amazon.wanpeek.tools.DiagStructure")) {
                        // The count is the next value on the stack, taken before any leaf inside
                        // the template.
                        int arraySize = Integer.parseInt(valueStack.pop());                       //try parsing the array
                        // 0..254 builds that many copies of the template. 255 stores NO_ARRAY
                        // instead of an array, so getSize gives -1000 for it. Any other count is
                        // logged.
                        if (arraySize > -1 && arraySize < 255) {
                            DiagStructure[] diagStruct = new DiagStructure [arraySize];
                            int arraySizeLooper;
                            for (arraySizeLooper = 0; arraySizeLooper < arraySize; arraySizeLooper++) {
                                diagStruct [arraySizeLooper] = ((DiagStructure)value).copy();
                            }
                            // The array replaces the template under the same key, so a later pass
                            // skips this entry.
                            structure.addEntry(field, diagStruct);
                            // Copies are filled one after another, so all values for copy 0 come
                            // before those for copy 1. A nested template inside a copy reads its
                            // own count at that point.
                            for (arraySizeLooper = 0; arraySizeLooper < arraySize; arraySizeLooper++) {
                                parseFieldsArray(diagStruct[arraySizeLooper]);
                            }
                        } else if (arraySize == 255) {
                            structure.addEntry(field, NO_ARRAY);
                        } else {
                            // A negative count or one above 255 is logged, and the template stays
                            // under its key.
                            reportProblematicString();
                        }
                    }
                } catch (EmptyStackException e) {
                    // A missing count leaves the template unreplaced, because the pop throws
                    // before addEntry.
                    reportProblematicString();
                }
            }
        }
    }

    /**
     * Builds the template recursively from fieldStack. A name with '[', such as "arr=[x", opens a
     * nested structure under "arr" whose first leaf is "x" with the '[' removed, and work
     * continues inside it. A plain name becomes a "null" leaf at the current level. A token
     * holding ']' is consumed without being added and ends the current level. Example: "arr=[x",
     * "y", "]" gives arr holding x and y.
     */
    public void formTheBasicTree (DiagStructure currentStructure) {
        if (!fieldStack.isEmpty()) {
            try {
                String item = fieldStack.pop();
                if (item.contains("[")) {
                    String [] field = item.split("=");
                    currentStructure.addEntry(field[0], new DiagStructure());
                    ((DiagStructure)currentStructure.table.get(field[0])).addEntry(field[1].substring(1) , "null");
                    formTheBasicTree ((DiagStructure)currentStructure.table.get(field[0]));
                    // After the nested level returns at its ']', the remaining names belong to the
                    // outer level.
                    formTheBasicTree (currentStructure);
                } else if (!item.contains("]")){
                    currentStructure.addEntry(item, "null");
                    formTheBasicTree (currentStructure);
                }
            } catch (EmptyStackException e) {
                reportProblematicString();
            }
        }
    }


    /**
     * Example: 5000 characters are logged as parts 1 to 3, of 2048, 2048 and 904 characters; a
     * length of exactly 4096 gives a third, empty part.
     */
    public void reportProblematicString () {
        // The string is logged in chunks of 2048 characters
        int part;
        int len = logString.length();
        for (part = 0; part <= len/2048; part ++ ) {
            if ((part * 2048 + 2048) <= len) {
                Log.e(TAG, "The failing string - Part " + (part + 1) +
                        ": " + logString.substring(part * 2048, part * 2048 + 2048));
            } else {
                Log.e(TAG, "The failing string - Part " + (part + 1) +
                            ": " + logString.substring(part * 2048, len));
            }
        }
    }

    /**
     * Follows next1[arrayNumberL1], next2[arrayNumberL2] and next3[arrayNumberL3], then returns
     * the named leaves of the last element in the order of values. Any miss gives null for the
     * whole call: an unknown id or key, an index out of range (negative ones throw and are
     * caught), a non-array entry or NO_ARRAY on the path (the cast throws), or a leaf that is not
     * a String. A "null" placeholder comes back as the string "null".
     */
    public String[] getValue (String  structureID, String next1,  int arrayNumberL1, String next2, int arrayNumberL2,
                              String next3, int arrayNumberL3, String[] values)
    {
        ArrayList<String> retVal = new ArrayList<String> ();
        try {
	        DiagStructure structure = diagStructureArray.get(structureID);
            if (structure == null) {
                return null;
            }
            DiagStructure [] diagStructureArrayL1 = (DiagStructure[])structure.getTable().get(next1);
            if ((diagStructureArrayL1 == null) || (diagStructureArrayL1.length <= arrayNumberL1)) {
                return null;
            }
            DiagStructure [] diagStructureArrayL2 =
                (DiagStructure[])(diagStructureArrayL1[arrayNumberL1].getTable().get(next2));
                if ((diagStructureArrayL2 == null) || (diagStructureArrayL2.length <= arrayNumberL2)) {
                    return null;
                }
                DiagStructure [] diagStructureArrayL3 =
                (DiagStructure[])(diagStructureArrayL2[arrayNumberL2].getTable().get(next3));
                if ((diagStructureArrayL3 == null) || (diagStructureArrayL3.length <= arrayNumberL3)) {
                    return null;
                }
                int looper;
                for (looper = 0; looper < values.length; looper++) {
                   // A name that is not in the table gives Java null here; getClass then throws
                   // into the catch, so the call returns null.
                   Object value = diagStructureArrayL3[arrayNumberL3].getTable().get(values[looper]);
                   if (!value.getClass().toString().equals("class java.lang.String")) {
                        return null;
                   }
                   retVal.add(value.toString());
                }
                String [] result = new String [retVal.size()];
                retVal.toArray(result);
                return result;
	    } catch (Exception e) {
		return null;
	    }
    }

    /**
     * Same walk as the three-level list lookup, stopping at next2[arrayNumberL2].
     */
    public String[] getValue (String  structureID, String next1,  int arrayNumberL1, String next2, int arrayNumberL2,
                              String[] values)
    {
        ArrayList<String> retVal = new ArrayList<String> ();
        try {
            DiagStructure structure = diagStructureArray.get(structureID);
            if (structure == null) {
                return null;
            }
            DiagStructure [] diagStructureArrayL1 = (DiagStructure[])structure.getTable().get(next1);
            if ((diagStructureArrayL1 == null) || (diagStructureArrayL1.length <= arrayNumberL1)) {
                return null;
            }
            DiagStructure [] diagStructureArrayL2 =
                (DiagStructure[])(diagStructureArrayL1[arrayNumberL1].getTable().get(next2));
                if ((diagStructureArrayL2 == null) || (diagStructureArrayL2.length <= arrayNumberL2)) {
                    return null;
                }
                int looper;
                for (looper = 0; looper < values.length; looper++) {
                   Object value = diagStructureArrayL2[arrayNumberL2].getTable().get(values[looper]);
                   if (!value.getClass().toString().equals("class java.lang.String")) {
                        return null;
                   }
                   retVal.add(value.toString());
                }
                String [] result = new String [retVal.size()];
                retVal.toArray(result);
                return result;
        } catch (Exception e) {
        return null;
        }
    }

    /**
     * Same walk with a single array level.
     */
    public String[] getValue (String  structureID, String next1,  int arrayNumberL1,
                              String[] values)
    {
        ArrayList<String> retVal = new ArrayList<String> ();
        try {
            DiagStructure structure = diagStructureArray.get(structureID);
            if (structure == null) {
                return null;
            }
            DiagStructure [] diagStructureArrayL1 = (DiagStructure[])structure.getTable().get(next1);
            if ((diagStructureArrayL1 == null) || (diagStructureArrayL1.length <= arrayNumberL1)) {
                return null;
            }
            int looper;
            for (looper = 0; looper < values.length; looper++) {
               Object value = diagStructureArrayL1[arrayNumberL1].getTable().get(values[looper]);
               if (!value.getClass().toString().equals("class java.lang.String")) {
                    return null;
               }
               retVal.add(value.toString());
            }
            String [] result = new String [retVal.size()];
            retVal.toArray(result);
            return result;
        } catch (Exception e) {
        return null;
        }
    }

    /**
     * Reads the named leaves directly from the top-level structure. Here a leaf still holding the
     * "null" placeholder also fails the call, and any exception has its stack trace printed before
     * null is returned.
     */
    public String[] getValue (String structureID, String[] values) {
        ArrayList<String> retVal = new ArrayList<String> ();
        try {
            DiagStructure structure = diagStructureArray.get(structureID);
            if (structure == null) {
                return null;
            }
            int looper;
            for (looper = 0; looper < values.length; looper++) {
                Object value = structure.getTable().get(values[looper]);
                if (!value.getClass().toString().equals("class java.lang.String") || value.toString().equals("null")) {
                    return null;
                }
                retVal.add(value.toString());
            }
            String [] result = new String [retVal.size()];
            retVal.toArray(result);
            return result;
        } catch (Exception e) {
        e.printStackTrace();
        return null;
        }
    }

    /**
     * Returns one leaf after three array levels. A non-String entry makes the cast throw, which
     * gives null; an unknown leaf name gives null directly. The "null" placeholder comes back as
     * the string "null".
     */
    public String getValue (String  structureID, String next1,  int arrayNumberL1, String next2, int arrayNumberL2,
                            String next3, int arrayNumberL3, String value)
    {
        try {
            DiagStructure structure = diagStructureArray.get(structureID);
            if (structure == null) {
                return null;
            }
            DiagStructure [] diagStructureArrayL1 = (DiagStructure[])structure.getTable().get(next1);
            if ((diagStructureArrayL1 == null) || (diagStructureArrayL1.length <= arrayNumberL1)) {
                return null;
            }
            DiagStructure [] diagStructureArrayL2 =
            (DiagStructure[])(diagStructureArrayL1[arrayNumberL1].getTable().get(next2));
            if ((diagStructureArrayL2 == null) || (diagStructureArrayL2.length <= arrayNumberL2)) {
                return null;
            }
            DiagStructure [] diagStructureArrayL3 =
            (DiagStructure[])(diagStructureArrayL2[arrayNumberL2].getTable().get(next3));
            if ((diagStructureArrayL3 == null) || (diagStructureArrayL3.length <= arrayNumberL3)) {
                return null;
            }
            return (String)diagStructureArrayL3[arrayNumberL3].getTable().get(value);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Two-level form of the single-leaf lookup, with the same failure rules.
     */
    public String getValue (String  structureID, String next1,  int arrayNumberL1, String next2, int arrayNumberL2, String value)
    {
        try {
            DiagStructure structure = diagStructureArray.get(structureID);
            if (structure == null) {
                return null;
            }
            DiagStructure [] diagStructureArrayL1 = (DiagStructure[])structure.getTable().get(next1);
            if ((diagStructureArrayL1 == null) || (diagStructureArrayL1.length <= arrayNumberL1)) {
                return null;
            }
            DiagStructure [] diagStructureArrayL2 =
            (DiagStructure[])(diagStructureArrayL1[arrayNumberL1].getTable().get(next2));
            if ((diagStructureArrayL2 == null) || (diagStructureArrayL2.length <= arrayNumberL2)) {
                return null;
            }
            return (String)diagStructureArrayL2[arrayNumberL2].getTable().get(value);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * One-level form of the single-leaf lookup.
     */
    public String getValue (String  structureID, String next1,  int arrayNumberL1, String value)
    {
        try {
            DiagStructure structure = diagStructureArray.get(structureID);
            if (structure == null) {
                return null;
            }
            DiagStructure [] diagStructureArrayL1 = (DiagStructure[])structure.getTable().get(next1);
            if ((diagStructureArrayL1 == null) || (diagStructureArrayL1.length <= arrayNumberL1)) {
                return null;
            }
            return (String)diagStructureArrayL1[arrayNumberL1].getTable().get(value);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns a top-level leaf by name; unlike the top-level list overload, a "null" placeholder
     * is returned as it is.
     */
    public String getValue (String structureID, String value)
    {
        try {
            DiagStructure structure = diagStructureArray.get(structureID);
            if (structure == null) {
                return null;
            }
            return (String) structure.getTable().get(value);
        } catch (Exception e) {
            return null;
        }
    }

    // size

    public int getSize (String  structureID, String value)
    {
        // Returns the length of the array named value. Any failure gives -1000, including a
        // missing structure or array, an entry that is not an array, or the 255 NO_ARRAY marker. An
        // empty array gives 0, so any real count is >= 0.
        try {
	    DiagStructure structure = diagStructureArray.get(structureID);
	    if (structure != null) {
            	DiagStructure [] diagStructureArrayL1 = (DiagStructure[])structure.getTable().get(value);
                if (diagStructureArrayL1 != null ) {
               	    return diagStructureArrayL1.length;
                }
            } else {
               	return -1000;
            }
        } catch (Exception e) {
        }
        return -1000;
    }

    /**
     * Length of the array named value inside next1[arrayNumberL1]; any miss along the path gives
     * -1000.
     */
    public int getSize (String  structureID, String next1, int arrayNumberL1, String value)
    {
       try {
           DiagStructure structure = diagStructureArray.get(structureID);
           if (structure != null) {
               DiagStructure [] diagStructureArrayL1 = (DiagStructure[])structure.getTable().get(next1);
               if ((diagStructureArrayL1 != null) && (diagStructureArrayL1.length > arrayNumberL1)) {
                   DiagStructure [] diagStructureArrayL2 =
                   (DiagStructure[])(diagStructureArrayL1[arrayNumberL1].getTable().get(value));
                   if (diagStructureArrayL2 != null) {
                       return diagStructureArrayL2.length;
                   }
                   return -1000;
               }
               return -1000;
           }
           return -1000;
       } catch (Exception e) {
       }
           return -1000;
    }

    /**
     * Walks two array levels, then returns the length of the array named value, or -1000 on any
     * miss.
     */
    public int getSize (String  structureID, String next1, int arrayNumberL1,
            String next2, int arrayNumberL2, String value)
    {
        try {
	        DiagStructure structure = diagStructureArray.get(structureID);
	        if (structure != null) {
            	DiagStructure [] diagStructureArrayL1 = (DiagStructure[])structure.getTable().get(next1);
                if ((diagStructureArrayL1 != null) && (diagStructureArrayL1.length > arrayNumberL1)) {
                    DiagStructure [] diagStructureArrayL2 =
                            (DiagStructure[])(diagStructureArrayL1[arrayNumberL1].getTable().get(next2));
                    if ((diagStructureArrayL2 != null) && (diagStructureArrayL2.length > arrayNumberL2)) {
                        DiagStructure [] diagStructureArrayL3 =
                                (DiagStructure[])(diagStructureArrayL2[arrayNumberL2].getTable().get(value));
                        if (diagStructureArrayL3 != null) {
                            return diagStructureArrayL3.length;
                        }
                        return -1000;
                    }
                    return -1000;
                }
                return -1000;
	        }
        } catch (Exception e) {
        }
        return -1000;
    }

    public int getSize (String  structureID, String next1,  int arrayNumberL1, String next2, int arrayNumberL2,
            String next3, int arrayNumberL3, String value)
    {
        try {
	        DiagStructure structure = diagStructureArray.get(structureID);
        	if (structure == null) {
	            return -1000;
        	}
        	DiagStructure [] diagStructureArrayL1 = (DiagStructure[])structure.getTable().get(next1);
	        if ((diagStructureArrayL1 == null) || (diagStructureArrayL1.length <= arrayNumberL1)) {
        	    return -1000;
	        }
        	DiagStructure [] diagStructureArrayL2 = (DiagStructure[])(diagStructureArrayL1[arrayNumberL1].getTable().get(next2));
	        if ((diagStructureArrayL2 == null) || (diagStructureArrayL2.length <= arrayNumberL2)) {
	            return -1000;
        	}
        	DiagStructure [] diagStructureArrayL3 = (DiagStructure[])(diagStructureArrayL2[arrayNumberL2].getTable().get(next3));
        	if (diagStructureArrayL3 == null) {
	            return -1000;
	        }
        	// arrayNumberL3 is not compared with the array length; an index out of range throws,
        	// and the catch turns that into -1000.
        	DiagStructure [] diagStructureArrayL4 = (DiagStructure[])(diagStructureArrayL3[arrayNumberL3].getTable().get(value));
	        if (diagStructureArrayL4 == null) {
	            return -1000;
	       }
	       return diagStructureArrayL4.length;

        } catch (Exception e) {
        }
        return -1000;
    }
}
