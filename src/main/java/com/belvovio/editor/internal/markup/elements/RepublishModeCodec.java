/*
 * Converts republish mode names to byte codes by their position in the table, and formats a code
 * back into its name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class RepublishModeCodec
{
    private static final NameIndexTable MODE_VALUES = new NameIndexTable(new String[] { "always", "whenNotActive", "never" });
    
    public static byte parse(String s)
    {
        return (byte)MODE_VALUES.indexOf(s);
    }
    
    public static String format(byte b)
    {
        return MODE_VALUES.nameAt(b);
    }
}
