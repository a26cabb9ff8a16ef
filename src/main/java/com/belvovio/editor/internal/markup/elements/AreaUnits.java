/*
 * Maps area unit names to int codes and back through one shared static table: parsing gives a
 * name's position in the list, and formatting gives the name at a position.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class AreaUnits
{
    private static final NameIndexTable nameTable;
    
    public static int parseAreaUnit(final String value)
    {
        return AreaUnits.nameTable.indexOf(value);
    }
    
    public static String formatAreaUnit(final int value)
    {
        return AreaUnits.nameTable.nameAt(value);
    }
    
    static {
        nameTable = new NameIndexTable(new String[] { "area", "w" });
    }
}
