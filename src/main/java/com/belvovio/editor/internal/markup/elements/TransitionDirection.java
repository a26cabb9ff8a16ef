/*
 * Converts transition direction names to int codes and back through a single NameIndexTable
 * holding the from and to directions, path, spiral, vertical, horizontal, center, clockwise and
 * counter-clockwise names. parseDirection returns 0 for any name the table does not contain, so
 * unrecognized input never throws here; formatDirection reverses the mapping through the same
 * table. The blank lines inside the array only group names and do not change its contents.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TransitionDirection
{
    public static int parseDirection(String value)
    {
        return DIRECTIONS.contains(value) ? DIRECTIONS.indexOf(value) : 0;
    }

    public static String formatDirection(int index)
    {
        return DIRECTIONS.nameAt(index);
    }

    private static final NameIndexTable DIRECTIONS = new NameIndexTable
            (
                    1,
                    new String[]{
                    "none",

                    "from-left",
                    "from-top",
                    "from-right",
                    "from-bottom",

                    "from-center",

                    "from-upper-left",
                    "from-upper-right",
                    "from-lower-left",
                    "from-lower-right",

                    "to-left",
                    "to-top",
                    "to-right",
                    "to-bottom",

                    "to-upper-left",
                    "to-upper-right",
                    "to-lower-right",
                    "to-lower-left",

                    "path",

                    "spiral-inward-left",
                    "spiral-inward-right",
                    "spiral-outward-left",
                    "spiral-outward-right",

                    "vertical",
                    "horizontal",

                    "to-center",

                    "clockwise",
                    "counter-clockwise"
                    }
            );
}
