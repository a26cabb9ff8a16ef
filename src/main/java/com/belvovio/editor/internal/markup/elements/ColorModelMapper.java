package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Maps color model names to byte values and back.
 */
public class ColorModelMapper {
    /**
     * Array position is the byte value, so "rgb" is 0 and "hsl" is 1. Reordering changes both
     * methods.
     */
    private static final NameIndexTable modelNames = new NameIndexTable(new String[]{"rgb", "hsl"});

    /// <summary>
    /// Parses from string to a color model element value.
    /// </summary>
    public static byte parseModel(String text) {
        return (byte) modelNames.indexOf(text);
    }

    /// <summary>
    /// Formats the color model to string.
    /// </summary>
    public static String formatModel(byte value) {
        return modelNames.nameAt(value);
    }

}
