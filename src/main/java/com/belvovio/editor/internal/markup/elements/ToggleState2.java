package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Maps the enabled and disabled keywords to int codes and back.
 */
public class ToggleState2 {

    private static final NameIndexTable values = new NameIndexTable(1,
            new String[]{"enabled", "disabled"}
    );

    /**
     * Any name that is not in the table parses as 0.
     */
    public static int parse(String value) {
        return values.contains(value) ? values.indexOf(value) : 0;
    }

    public static String format(int value) {
        return values.nameAt(value);
    }
}
