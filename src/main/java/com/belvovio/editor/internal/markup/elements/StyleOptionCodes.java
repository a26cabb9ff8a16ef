/*
 * Maps between option names and integer codes using a NameIndexTable of three names. parseOption
 * returns the table index for a known name and 0 for any other string; formatOption returns the
 * table's name for a code.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class StyleOptionCodes {

    private static final NameIndexTable OPTIONS = new NameIndexTable(1,
            new String[]{"into-default-style-data-style",
            "into-english-number",
            "keep-text"});

    public static int parseOption(final String value)
    {
        return OPTIONS.contains(value) ? OPTIONS.indexOf(value) : 0;
    }

    public static String formatOption(final int value)
    {
        return OPTIONS.nameAt(value);
    }
}
