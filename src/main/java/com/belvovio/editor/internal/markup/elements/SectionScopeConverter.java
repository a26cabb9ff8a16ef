/*
 * Converts section scope names document and chapter to integer codes through a NameIndexTable and
 * back; parse yields 0 for any name the table lacks.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class SectionScopeConverter
{
    private static final NameIndexTable values = new NameIndexTable(
        1,
        new String[] { "document", "chapter" }
    );

    public static int parse(String scope)
    {
        return values.contains(scope) ? values.indexOf(scope) : 0;
    }

    public static String format(int scope)
    {
        return values.nameAt(scope);
    }
}
