package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Conversion between the 'between' and 'midCat' names and their indices.
 */
public class AxisCrossBetween{

    /**
     * Converts string to enum value
     * @param val String.
     * @return Enum value.
     */
    public static int parseCrossBetween(String val)
    {

        // "between" gives 0 and "midCat" gives 1. The returned index is the stored enum value.
        return AxisCrossBetween.BETWEEN_NAMES.indexOf(val);
    }
    
    /**
     * Converts enum value to string
     * @param val Enum value.
     * @return Type name.
     */
    public static String formatCrossBetween(int val)
    {

        // The reverse of parseCrossBetween: 0 gives "between" and 1 gives "midCat".
        return AxisCrossBetween.BETWEEN_NAMES.nameAt(val);
    }

    /**
     * The array order defines the enum values. Reordering it changes what every stored int means.
     */
    private static final NameIndexTable BETWEEN_NAMES = new NameIndexTable(new String[] 
            { "between", "midCat" });
}
