package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/// <summary>
/// Defines the position of a data label.
/// </summary>
public class LabelPosition {

    /// <summary>
    /// Parses position attribute value by string.
    /// </summary>
    /// <param name="str">
    /// Source string.
    /// </param>
    /// <returns>
    /// Returns a value from the <see cref="NameIndexTable"/>.
    /// </returns>
    public static int parse(String str) {
        // Unlike the other name maps, there is no contains check, so an unknown name returns
        // whatever indexOf gives for a missing entry instead of 0.
        return values.indexOf(str);
    }

    /// <summary>
    /// Converts position value to a string.
    /// </summary>
    /// <param name="val">
    /// Position attribute value.
    /// </param>
    /// <returns>
    /// String-presentation of the position value.
    /// </returns>
    public static String format(int val) {
        return values.nameAt(val);
    }

    /**
     * This table is built without the leading 1 the other maps pass. The order of the names fixes
     * the parsed values.
     */
    private static final NameIndexTable values =
            new NameIndexTable(new String[]{
                    "b",
                    "bestFit",
                    "ctr",
                    "inBase",
                    "inEnd",
                    "l",
                    "outEnd",
                    "r",
                    "t"});
}
