/*
 * Maps the six comparison operator names to integer codes and back through a NameIndexTable. An
 * unknown name parses to 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Types of comparison operator
 */

public class ComparisonOperator3
{
    private final static NameIndexTable comparisonValues = new NameIndexTable( 1,  
    new String[] {
    "equal",     // ==
    "lessThan",  // <
    "lessThanOrEqual", // <=
    "notEqual", // !=
    "greaterThanOrEqual", // >=
    "greaterThan" // >
    });
    public static int parseComparison(String name)
    {
        // contains is checked first so indexOf only sees names in the table.
        return (comparisonValues.contains(name)) ? comparisonValues.indexOf(name) : (int)0;
    }
    public static String formatComparison(int enumVal)
    {
        return comparisonValues.nameAt(enumVal);
    }
}
