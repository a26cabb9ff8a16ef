/*
 * Maps the alignment names from top to distributed to integer codes and back; parse returns 0 for
 * any name the table does not contain.
 */
package com.belvovio.editor.internal.markup.elements;

public class TextAlignment9
{
    private static final com.belvovio.editor.internal.imaging.util.NameIndexTable ALIGNMENTS = new com.belvovio.editor.internal.imaging.util.NameIndexTable(1, new String[] { "top", "center", "bottom", "justify", "distributed" });
    
    public static int parse(String text)
    {
        return ALIGNMENTS.contains(text) ? ALIGNMENTS.indexOf(text) : 0;
    }
    
    public static String format(int value)
    {
        return ALIGNMENTS.nameAt(value);
    }
}
