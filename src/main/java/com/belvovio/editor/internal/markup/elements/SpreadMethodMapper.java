/*
 * Converts the spread names pad, reflect and repeat to and from int codes through a name table.
 * parseSpread falls back to 0 for unlisted names, and spreadName maps a code back through nameAt.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Converts spread method names to and from their numeric codes.
 *
 */

public class SpreadMethodMapper
{
    private static final NameIndexTable SPREAD_METHODS = new NameIndexTable(1,
            new String[]{
            "pad",
            "reflect",
            "repeat"
    });

    public static int parseSpread(String value)
    {
        return (SPREAD_METHODS.contains(value)) ? SPREAD_METHODS.indexOf(value) : 0;
    }

    public static String spreadName(int value)
    {
        return SPREAD_METHODS.nameAt(value);
    }
}
