/*
 * Converts between color names and ColorValue2 constants through one static lookup table that is
 * filled once, when the class loads, with 17 lowercase names.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.LookupTable;

final class NamedColors
{
    private static LookupTable<ColorValue2> colorMap = new LookupTable<>();

    /**
     * An unregistered name yields ColorValue2.INVALID rather than null, so callers test for
     * INVALID.
     */
    static ColorValue2 parseColor(String name)
    {
        return colorMap.getValueOrDefault(name, ColorValue2.INVALID);
    }

    /**
     * Reverse lookup through the same table; a color with no registered name yields "".
     */
    static String colorName(ColorValue2 color)
    {
        return colorMap.getKeyOrDefault(color, "");
    }

    static
    {
        colorMap.add("none", ColorValue2.NONE);
        colorMap.add("maroon", ColorValue2.MAROON);
        colorMap.add("red", ColorValue2.RED);
        colorMap.add("yellow", ColorValue2.YELLOW);
        colorMap.add("olive", ColorValue2.OLIVE);
        colorMap.add("purple", ColorValue2.PURPLE);
        colorMap.add("fuchsia", ColorValue2.FUCHSIA);
        colorMap.add("white", ColorValue2.WHITE);
        colorMap.add("lime", ColorValue2.LIME);
        colorMap.add("green", ColorValue2.GREEN);
        colorMap.add("navy", ColorValue2.NAVY);
        colorMap.add("blue", ColorValue2.BLUE);
        colorMap.add("aqua", ColorValue2.AQUA);
        colorMap.add("teal", ColorValue2.TEAL);
        colorMap.add("black", ColorValue2.BLACK);
        colorMap.add("silver", ColorValue2.SILVER);
        colorMap.add("gray", ColorValue2.GRAY);
    }
}
