package com.amazon.wanpeek.tools;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One parsed diag structure: field names mapped to a String leaf, a nested DiagStructure template,
 * a DiagStructure[] array or DiagStringParser's marker for an array sent with count 255. The table
 * keeps insertion order, since DiagStringParser fills an element's leaves in the order the modem's
 * text lists them.
 */
public class DiagStructure {
    Map<String, Object> table = new LinkedHashMap<String, Object>();

    /**
     * An existing key keeps its place and takes the new value.
     */
    public void addEntry(String key, Object value) {
        table.put(key, value);
    }

    public Map<String, Object> getTable() {
        return table;
    }

    /**
     * Deep copy: nested template structures are copied too, so each array element is filled on
     * its own.
     */
    public DiagStructure copy() {
        DiagStructure result = new DiagStructure();
        for (Map.Entry<String, Object> entry : table.entrySet()) {
            Object value = entry.getValue();
            result.addEntry(entry.getKey(), (value instanceof DiagStructure) ? ((DiagStructure) value).copy() : value);
        }
        return result;
    }
}
