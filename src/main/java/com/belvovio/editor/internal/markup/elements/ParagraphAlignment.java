/*
 * Converts between the eight alignment names, general through distributed, and integer codes using
 * one name table; a name not in the table parses to 0, and formatAlignment uses nameAt for the
 * reverse.
 */
package com.belvovio.editor.internal.markup.elements;

public class ParagraphAlignment {
    private static final com.belvovio.editor.internal.imaging.util.NameIndexTable alignments = new com.belvovio.editor.internal.imaging.util.NameIndexTable(1, new String[] { "general", "left", "center", "right", "fill", "justify", "centerContinuous", "distributed" });
    public static int parseAlignment(final String s) {
        return ParagraphAlignment.alignments.contains(s) ? ParagraphAlignment.alignments.indexOf(s) : 0;
    }
    
    public static String formatAlignment(final int value) {
        return ParagraphAlignment.alignments.nameAt(value);
    }
}
