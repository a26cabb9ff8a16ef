/*
 * Converts page-break names auto and always to integer codes through a NameIndexTable and back;
 * parse yields 0 for any name the table lacks.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class PageBreakConverter
{
    private static final NameIndexTable values = new NameIndexTable(
        1,
        new String[] { "auto", "always" }
    );

    public static int parse(String pageBreak)
    {
        return values.contains(pageBreak) ? values.indexOf(pageBreak) : 0;
    }

    public static String format(int pageBreak)
    {
        return values.nameAt(pageBreak);
    }
}
