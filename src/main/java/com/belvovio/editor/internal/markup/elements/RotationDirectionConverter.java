/*
 * Converts rotation direction names clockwise and counter-clockwise to integer codes through a
 * NameIndexTable and back; parse yields 0 for any name the table lacks.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class RotationDirectionConverter
{
    private static final NameIndexTable values = new NameIndexTable(
        1,
        new String[] { "clockwise", "counter-clockwise" }
    );

    public static int parse(String rotationDirection)
    {
        return values.contains(rotationDirection) ? values.indexOf(rotationDirection) : 0;
    }

    public static String format(int rotationDirection)
    {
        return values.nameAt(rotationDirection);
    }
}
