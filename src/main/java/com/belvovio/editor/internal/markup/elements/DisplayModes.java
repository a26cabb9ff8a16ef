package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Maps the names "all", "none" and "noIndicator" to values starting at 1;
 * an unknown name gives 0.
 */
public class DisplayModes
{
    /**
     * Numbering starts at 1 so that 0 stays free for unknown names: "all" is 1 and "noIndicator"
     * is 3.
     */
    private static final NameIndexTable values = new NameIndexTable(1, new String[]{"all", "none", "noIndicator"});

    public static int indexOf(String name)
    {
        // Unknown names give 0.
        return values.contains(name) ? values.indexOf(name) : 0; 
    }

    public static String nameOf(int value)
    {
        return values.nameAt(value);
    }
}
