/*
 * Maps the four vertical alignment names to integer codes and back through a NameIndexTable. An
 * unknown or missing name parses to 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Specifies an enumeration representing the different vertical alignments
 */

public class VerticalAlignment3
{
    private final static NameIndexTable verticalAlignmentValues = new NameIndexTable( 1,  
    new String[] {
    "top",
    "middle",
    "bottom",
    "automatic"
    });

    public static int parseVerticalAlignment(String name)
    {
        return (verticalAlignmentValues.contains(name)) ? verticalAlignmentValues.indexOf(name) : 0;
    }
    /**
     * The result for a code outside the table depends on nameAt.
     */
    public static String formatVerticalAlignment(int enumVal)
    {
        return verticalAlignmentValues.nameAt(enumVal);
    }
}
