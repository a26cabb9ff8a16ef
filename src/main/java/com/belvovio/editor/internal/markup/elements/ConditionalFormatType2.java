/*
 * Maps eighteen conditional-format type names to int codes and back through one shared
 * NameIndexTable. parse checks membership first and returns 0 for any name not in the table
 * instead of failing.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ConditionalFormatType2 {

    private static final NameIndexTable options = new NameIndexTable(1,
            new String[]{"expression", "cellIs", "colorScale", "dataBar", "iconSet", "top10", "uniqueValues",
            "duplicateValues", "containsText", "notContainsText", "beginsWith", "endsWith",
            "containsBlanks", "notContainsBlanks", "containsErrors", "notContainsErrors",
            "timePeriod", "aboveAverage"});

    public static int parse(String value) {
        return options.contains(value) ? options.indexOf(value) : 0;
    }

    /**
     * The code goes straight to nameAt, so it should be one that parse produced.
     */
    public static String format(int value) {
        return options.nameAt(value);
    }
}
