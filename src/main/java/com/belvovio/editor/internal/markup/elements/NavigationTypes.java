/*
 * Converts navigation type names to int codes and back through one static name table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class NavigationTypes
{
    public static int parseNavigationType(String name)
    {
        // A name missing from the table yields 0.
        return nameTable.contains(name) ? nameTable.indexOf(name) : 0;
    }
    
    public static String formatNavigationType(int value)
    {
        return nameTable.nameAt(value);
    }
    
    private static final NameIndexTable nameTable = new NameIndexTable(1, new String[] {
        "named", 
        "previous", 
        "next"});
}
