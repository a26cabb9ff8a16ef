package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Maps horizontal position names to numeric values and back.
 */
public class AlignmentMapper {
    private static final NameIndexTable mappings = new NameIndexTable(1, new String[]{
        "left",
        "center",
        "right",
        "from-left",
        "inside",
        "outside",
        "from-inside"});
    
    /**
     * Finds the numeric value of the specified position name.
     *
     * @param value The position name.
     * @return The corresponding numeric value, or 0 if the name is not known.
     */
    public static int parseAlignment(String value) {
        // Names the table lacks map to 0 instead of going through indexOf.
        return mappings.contains(value) ? mappings.indexOf(value) : 0;
    }
    
    /**
     * Finds the position name of the specified numeric value.
     *
     * @param value The numeric value.
     * @return The corresponding position name.
     */
    public static String formatAlignment(int value) {
        return mappings.nameAt(value);
    }
}
