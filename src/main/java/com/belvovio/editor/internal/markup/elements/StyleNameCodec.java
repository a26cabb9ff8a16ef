package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * The line styles of a spreadsheet cell border side (ST_BorderStyle), numbered in schema order; 0 is "none".
 */
public class StyleNameCodec {
    private static final NameIndexTable STYLES = new NameIndexTable(new String[] {"none", "thin", "medium", "dashed", "dotted", "thick", "double", "hair", "mediumDashed", "dashDot", "mediumDashDot", "dashDotDot", "mediumDashDotDot", "slantDashDot"});

    public static int parse(String name) {
        return STYLES.indexOf(name);
    }

    public static String format(int value) {
        return STYLES.nameAt(value);
    }
}
