/*
 * Converts color mode names such as luminance or intensity to integer codes through a
 * NameIndexTable and back; parse yields 0 for any name the table lacks.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ColorModeConverter2
{
    private static final NameIndexTable colorModes = new NameIndexTable(
        1,
        new String[] { "luminance", "intensity", "color" }
    );

    public static int parse(String colorMode)
    {
        return colorModes.contains(colorMode) ? colorModes.indexOf(colorMode) : 0;
    }

    public static String format(int colorMode)
    {
        return colorModes.nameAt(colorMode);
    }
}
