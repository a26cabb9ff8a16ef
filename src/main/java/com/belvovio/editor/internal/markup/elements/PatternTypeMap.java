package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * The pattern types of a spreadsheet cell fill (ST_PatternType), numbered in schema order; 0 is "none".
 */
public class PatternTypeMap {
    private static final NameIndexTable PATTERNS = new NameIndexTable(new String[] {"none", "solid", "mediumGray", "darkGray", "lightGray", "darkHorizontal", "darkVertical", "darkDown", "darkUp", "darkGrid", "darkTrellis", "lightHorizontal", "lightVertical", "lightDown", "lightUp", "lightGrid", "lightTrellis", "gray125", "gray0625"});

    public static int parsePatternType(String name) {
        return PATTERNS.indexOf(name);
    }

    public static String formatPatternType(int value) {
        return PATTERNS.nameAt(value);
    }
}
