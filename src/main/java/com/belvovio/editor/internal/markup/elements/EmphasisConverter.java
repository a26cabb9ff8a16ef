package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Converts emphasis names to ints and back through a shared table.
 */
public class EmphasisConverter {

    private static final NameIndexTable converter = new NameIndexTable(1,
            new String[]{
                    "stroke",
                    "pinYin",
                    "none"
            });

    public static int parse(String value) {
        // Names missing from the table parse to 0 rather than to the table's miss result.
        return EmphasisConverter.converter.contains(value)
                ? EmphasisConverter.converter.indexOf(value)
                : 0;
    }

    public static String format(int value) {
        return EmphasisConverter.converter.nameAt(value);
    }
}
