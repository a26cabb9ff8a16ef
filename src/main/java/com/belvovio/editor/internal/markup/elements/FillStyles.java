/*
 * Converts fill style names to int codes and back through one static name table. Parsing returns 0
 * for any token the table does not contain.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class FillStyles
{
    private static final NameIndexTable nameTable;
    
    public static int parseFillStyle(final String token)
    {
        // Checking contains first sends every unlisted token to 0 rather than to whatever indexOf
        // would return for it.
        return FillStyles.nameTable.contains(token) ? FillStyles.nameTable.indexOf(token) : 0;
    }
    
    public static String formatFillStyle(final int value)
    {
        return FillStyles.nameTable.nameAt(value);
    }
    
    static {
        nameTable = new NameIndexTable(1,
                new String[] { "gradientCenter", "solid", "pattern", "tile", "frame", "gradientUnscaled", "gradientRadial", "gradient", "background" });
    }
}
