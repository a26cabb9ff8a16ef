/*
 * Maps table layout-mode names to int codes and back through a NameIndexTable holding
 * tabular-layout, outline-subtotals-top and outline-subtotals-bottom.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TableLayoutModes
{
    private static final NameIndexTable layoutModes;

    public static int parseLayoutMode(String mode)
    {
        // A name not in the table maps to 0 instead of failing.
        return (TableLayoutModes.layoutModes.contains(mode) ? TableLayoutModes.layoutModes.indexOf(mode) : 0);
    }

    public static String formatLayoutMode(int layoutMode)
    {
        return TableLayoutModes.layoutModes.nameAt(layoutMode);
    }

    static {
        layoutModes = new NameIndexTable(1, new String[] { "tabular-layout", "outline-subtotals-top", "outline-subtotals-bottom" });
    }
}
