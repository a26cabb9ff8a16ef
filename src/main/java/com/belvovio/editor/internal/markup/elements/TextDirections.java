package com.belvovio.editor.internal.markup.elements;

/**
 * Provides methods for parsing and formatting text directions
 */
public class TextDirections {

    /**
     * A correspondence between text direction names and values
     */
    static final com.belvovio.editor.internal.imaging.util.NameIndexTable TEXT_DIRECTION_NAMES =
        new com.belvovio.editor.internal.imaging.util.NameIndexTable(new String[]{"horz", "vert", "vert270",
                       "wordArtVert", "eaVert", "mongolianVert", "wordArtVertRtl"});

    /**
     * Parses a text direction name
     * @param name the name to parse
     * @return number corresponding to the direction name
     */
    public static byte parse(String name)
    {
        // There is no fallback for unknown names here: whatever indexOf returns is cast to byte.
        // The seven known names give 0 to 6.
        return (byte) TEXT_DIRECTION_NAMES.indexOf(name);
    }

    /**
     * Gets direction name from its number
     * @param type number of the direction
     * @return name of the direction
     */
    public static String format(byte type)
    {
        // The byte is widened to int for the lookup, so only 0 to 6 name a known direction.
        return TEXT_DIRECTION_NAMES.nameAt(type);
    }
}
