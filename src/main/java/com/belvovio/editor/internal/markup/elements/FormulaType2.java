/*
 * Maps the four formula type names to the codes 0 to 3, by their position in NAMES, and back
 * through fromName and toName.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Formula type.
 *
 */
public class FormulaType2 {

    private static final NameIndexTable NAMES = new NameIndexTable(0, new String[]{
            "normal",           // 0
            "array",            // 1
            "dataTable",        // 2
            "shared"});         // 3

    public static int fromName(String name) {
        return NAMES.indexOf(name);
    }

    public static String toName(int value) {
        return NAMES.nameAt(value);
    }
}
