/*
 * Converts alignment keywords to int codes and back, using a table numbered from 1.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TextPositionMapper
{
    // values start at 1; unknown names map to 0
    private static final NameIndexTable ALIGNMENTS = new NameIndexTable(1, new String[]{"automatic", "above", "below",
                                                                        "center"});

    public static int parseAlignment(String alignment)
    {
        // contains is checked first, so an unknown name gives 0; for example "above" gives 2,
        // "center" gives 4 and "left" gives 0.
        return ALIGNMENTS.contains(alignment) ? ALIGNMENTS.indexOf(alignment) : 0;
    }

    public static String formatAlignment(int alignment)
    {
        // Looks the name up by position; codes 1 to 4 give back the four keywords.
        return ALIGNMENTS.nameAt(alignment);
    }
}
