package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Specifies the state of a check box fields.
 */
public class CheckState {
    private static final NameIndexTable values = new NameIndexTable(1, new String[] { "unchecked", "checked", "unknown" });

    /**
     * Parses the value of the {@link CheckState} enumeration.
     *
     * @param value Name of the {@link CheckState} value.
     *
     * @return {@link CheckState} value.
     */
    public static int parse(String value) {
        // Names not in the table parse as 0 instead of throwing, so an unknown name gives the same
        // result as a name whose index is 0.
        return values.contains(value) ? values.indexOf(value) : 0;
    }

    /**
     * Formats the value of the {@link CheckState} enumeration.
     *
     * @param value {@link CheckState} value.
     *
     * @return {@link CheckState} value name.
     */
    public static String format(int value) {
        return values.nameAt(value);
    }
}
