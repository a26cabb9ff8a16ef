/*
 * Maps alignment keywords such as center and bottom to integer codes through a shared
 * NameIndexTable, and maps codes back with nameAt; parse yields 0 for any name the table does not
 * contain.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class AlignmentConverter2
{
    private static final NameIndexTable alignments = new NameIndexTable(
        1,
        new String[] { "center", "start", "end", "top", "bottom" }
    );

    public static int parse(String alignment)
    {
        return alignments.contains(alignment) ? alignments.indexOf(alignment) : 0;
    }

    public static String format(int alignment)
    {
        return alignments.nameAt(alignment);
    }
}
