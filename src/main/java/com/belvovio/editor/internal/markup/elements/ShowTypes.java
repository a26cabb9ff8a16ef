package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * The member specifies whether placeholders are shown.
 */
public class ShowTypes {

    /**
     * The entry order fixes the numbers that parseShowType returns and formatShowType expects.
     */
    private static final NameIndexTable SHOW_NAMES = new NameIndexTable(
            1,
            new String[] {
                // Shows all placeholders.
                "all",
                "placeholders",
                // Shows no placeholders.
                "none"
            });

    /**
     * Parse a value of the ShowType enum.
     *
     * @param value an ShowType value.
     * @return an enum value.
     */
    public static int parseShowType(String value) {
        // Unknown names parse as 0 rather than whatever indexOf yields for a miss.
        return SHOW_NAMES.contains(value) ? SHOW_NAMES.indexOf(value) : 0;
    }

    /**
     * Convert a ShowType value to the string.
     *
     * @param value an ShowType value.
     * @return a formatted value.
     */
    public static String formatShowType(int value) {
        // The reverse of parseShowType through the same table.
        return SHOW_NAMES.nameAt(value);
    }
}
