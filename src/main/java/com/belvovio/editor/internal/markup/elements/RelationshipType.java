package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class RelationshipType {

    private static final NameIndexTable values = new NameIndexTable(1,
            new String[]{"parOf", "presOf", "presParOf", "unknownRelationship"}
    );

    /**
     * Gets number by element name
     *
     * @param str Element name
     * @return Element number
     */
    public static int parse(String str) {
        // unknownRelationship is itself in the table and is looked up by indexOf. Only unlisted
        // names fall back to 0.
        return values.contains(str) ? values.indexOf(str) : 0;
    }

    /**
     * Gets element name by number
     *
     * @param value Element number
     * @return Element name
     */
    public static String format(int value) {
        return values.nameAt(value);
    }
}
