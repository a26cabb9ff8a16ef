package com.belvovio.editor.internal.markup.elements;

/**
 * Specifies a set of possible text capitalization values which can be applied to the text.
 * 
 */
public class CapitalizationValues
{
    private static final com.belvovio.editor.internal.imaging.util.NameIndexTable NAMES = new com.belvovio.editor.internal.imaging.util.NameIndexTable(1, new String[] { "none", "lowercase", "uppercase", "capitalize" });
    
    public static int parse(String value)
    {
        // Names missing from the table parse to 0 rather than indexOf's miss result.
        return NAMES.contains(value) ? NAMES.indexOf(value) : 0;
    }
    
    public static String format(int value)
    {
        return NAMES.nameAt(value);
    }
}
