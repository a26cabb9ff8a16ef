/*
 * Maps boolean literal strings to indexes in a fixed name table, and maps indexes back to names.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class BoolParser
{
    private static final NameIndexTable BOOLEAN_LITERALS = new NameIndexTable(1, new String[] { "t", "true", "f", "false" });

    public static int parseBoolean(String s)
	{
        // Unrecognised input yields 0 rather than an error.
        return BOOLEAN_LITERALS.contains(s) ? BOOLEAN_LITERALS.indexOf(s) : 0; 
	}

    public static String formatBoolean(int b)
	{
        return BOOLEAN_LITERALS.nameAt(b); 
	}    
}
