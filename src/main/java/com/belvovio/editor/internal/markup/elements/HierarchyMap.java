package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Maps hierarchy values to their string names.
 */
public class HierarchyMap
{

    private static final NameIndexTable typeNames = new NameIndexTable(
        1, new String[]{"sib", "tree"}
    );


    /**
     * Parses a hierarchy.
     */
    public static int parseHierarchy(String value)
    {
        // Names not in the table give 0 rather than whatever indexOf returns on a miss.
        return typeNames.contains(value ) ? typeNames.indexOf(value ) : 0;
    }

    /**
     * Converts a hierarchy to its string form.
     */
    public static String formatHierarchy(int value)
    {
        return typeNames.nameAt(value);
    }

}
