package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/// <summary>
/// Translates between the names of theme fonts and their identifiers.
/// </summary>
public class ThemeFontScheme {
    private static final NameIndexTable fontNames = new NameIndexTable(1,
            new String[]{"majorEastAsia", "majorBidi", "majorAscii", "majorHAnsi", "minorEastAsia", "minorBidi", "minorAscii", "minorHAnsi"});

    /**
     * Gets the identifier of the named font.
     *
     * @param name The name.
     *
     * @return The identifier, or 0 if the name is unknown.
     */
    public static int indexOfFont(String name) {
        // contains is checked first, so an unknown name yields 0 rather than whatever indexOf
        // returns for a missing name.
        return fontNames.contains(name) ? fontNames.indexOf(name) : 0;
    }

    /**
     * Gets the name of the identified font.
     *
     * @param id The identifier.
     *
     * @return The name.
     */
    public static String fontNameAt(int id) {
        // The id is passed to nameAt with no range check here.
        return fontNames.nameAt(id);
    }
}
