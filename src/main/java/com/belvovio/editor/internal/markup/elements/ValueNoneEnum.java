/*
 * Converts between the names value and none and the integer codes held in a NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Maps the {@code value} and {@code none} names to their indices.
 */
public class ValueNoneEnum
{
    private final static NameIndexTable values = new NameIndexTable(
            1,
            new String []{
                    "value",
                    "none",
            });

    public static int parse(String value)
    {
        // A name not in the table parses to 0 instead of failing.
        return (values.contains(value)) ? values.indexOf(value) : 0;
    }

    public static String format(int value)
    {
        return values.nameAt(value);
    }
}
