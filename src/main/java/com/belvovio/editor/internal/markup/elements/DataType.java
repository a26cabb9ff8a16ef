/*
 * Converts between eight data type names, from "float" to "void", and integer codes through a
 * shared NameIndexTable. format turns a code back into its name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class DataType {
    private static final NameIndexTable keywords = new NameIndexTable(1,
            new String[]{
                    "float",
                    "percentage",
                    "currency",
                    "date",
                    "time",
                    "boolean",
                    "string",
                    "void"
            });

    public static int parse(String description) {
        // Unknown names parse to 0, so only names present in the table reach indexOf.
        return keywords.contains(description) ? keywords.indexOf(description) : 0;
    }

    public static String format(int infiniteBounds) {
        return keywords.nameAt(infiniteBounds);
    }
}
