/*
 * Converts fill type names such as solid or gradient to integer codes through a NameIndexTable and
 * back; parse yields 0 for any name the table lacks.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class FillTypeConverter
{
    private static final NameIndexTable fillTypes = new NameIndexTable(
        1,
        new String[] { "none", "solid", "bitmap", "gradient", "hatch" }
    );

    public static int parse(String fillType)
    {
        return fillTypes.contains(fillType) ? fillTypes.indexOf(fillType) : 0;
    }

    public static String format(int fillType)
    {
        return fillTypes.nameAt(fillType);
    }
}
