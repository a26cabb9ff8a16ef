/*
 * Converts reference scope names self and cell-range to integer codes through a NameIndexTable and
 * back; parse yields 0 for any name the table lacks.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ReferenceScopeConverter
{
    private static final NameIndexTable values = new NameIndexTable(
        1,
        new String[] { "self", "cell-range" }
    );

    public static int parse(String referenceScope)
    {
        return values.contains(referenceScope) ? values.indexOf(referenceScope) : 0;
    }

    public static String format(int referenceScope)
    {
        return values.nameAt(referenceScope);
    }
}
