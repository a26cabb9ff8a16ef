/*
 * Converts display-mode names to integer codes and back through a shared name table; any name the
 * table lacks maps to 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class DisplayModeCodec
{
    private static final NameIndexTable MODE_VALUES = new NameIndexTable(1, new String[] { "displayed", "blank", "dash", "NA" });
    
    public static int parse(String s)
    {
        return MODE_VALUES.contains(s) ? MODE_VALUES.indexOf(s) : 0;
    }
    
    public static String format(int i)
    {
        return MODE_VALUES.nameAt(i);
    }
}
