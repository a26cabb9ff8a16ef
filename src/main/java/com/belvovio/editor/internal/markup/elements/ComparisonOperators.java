/*
 * Maps comparison operator names to int codes and back through one shared name table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ComparisonOperators
{
    public static int parseOperator(String name)
    {
        // A name not in the table returns 0 rather than a table lookup.
        return operatorTable.contains(name) ? operatorTable.indexOf(name) : 0;
    }
    
    public static String formatOperator(int value)
    {
        return operatorTable.nameAt(value);
    }
    
    private static final NameIndexTable operatorTable = new NameIndexTable(1, new String[] {
        "equ", 
        "neq", 
        "gt", 
        "lt", 
        "gte", 
        "lte"});
}
