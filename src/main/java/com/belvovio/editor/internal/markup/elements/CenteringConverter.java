/*
 * Maps the centering attribute between its string names and integer codes; parse returns 0 for any
 * name the table does not contain, instead of indexOf's result.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class CenteringConverter {
    private static final NameIndexTable alignments = new NameIndexTable(1, new String[]{"centered", "match"});

    public static int parseCentering(String value) {
        return alignments.contains(value) ? alignments.indexOf(value) : 0;
    }

    public static String formatCentering(int value) {
        return alignments.nameAt(value);
    }
}
