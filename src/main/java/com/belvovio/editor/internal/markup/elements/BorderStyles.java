/*
 * Converts between border-style names and their positions in one shared lookup table. Parsing is
 * lenient: an unknown name gives 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class BorderStyles {
    /**
     * Built with a leading 1 before the name array. The array order sets each style's position, so
     * any change to the list changes the stored numbers.
     */
    private final static NameIndexTable borderStyles = new NameIndexTable(1, new String[]{"none", "single", "thick", "double", "hairline", "dot", "dash", "dotDash", "dashDotDot", "triple", "thinThickSmall", "thickThinSmall", "thickBetweenThinSmall", "thinThick", "thickThin", "thickBetweenThin", "thinThickLarge", "thickThinLarge", "thickBetweenThinLarge", "wave", "doubleWave", "dashedSmall", "dashDotStroked", "threeDEmboss", "threeDEngrave", "HTMLOutset", "HTMLInset"});

    public static int parse(String name) {
        // contains is checked first, so an unrecognised or misspelled style gives 0 instead of
        // whatever indexOf returns for a missing name.
        return borderStyles.contains(name) ? borderStyles.indexOf(name) : 0;
    }

    public static String name(int value) {
        return borderStyles.nameAt(value);
    }
}
