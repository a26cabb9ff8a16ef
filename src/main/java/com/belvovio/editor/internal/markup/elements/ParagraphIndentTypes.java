/*
 * Converts paragraph indent keywords to integer codes and back through a shared name table.
 * Keywords not in the table parse to 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ParagraphIndentTypes {
    private static final NameIndexTable indentTypes = new NameIndexTable(1, new String[]{"simple", "hanging"});

    public static int parseIndentType(String name) {
        return indentTypes.contains(name) ? indentTypes.indexOf(name) : 0;
    }

    public static String formatIndentType(int value) {
        return indentTypes.nameAt(value);
    }
}
