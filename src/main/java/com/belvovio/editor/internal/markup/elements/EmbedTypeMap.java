package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class EmbedTypeMap
{
    private static final NameIndexTable typeNames = new NameIndexTable(
        1, new String[]{"embed"}
    );


    /**
     * Parses an embed type.
     */
    public static int parseType(String value)
    {
        // Names not in the table give 0 rather than whatever indexOf returns on a miss.
        return typeNames.contains(value ) ? typeNames.indexOf(value ) : 0;
    }

    /**
     * Converts an embed type to its string form.
     */
    public static String formatType(int value)
    {
        return typeNames.nameAt(value);
    }
}
