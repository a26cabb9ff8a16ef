/*
 * Maps text-effect names to integers and back through one shared NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TextEffectNames {
    private static final NameIndexTable names = new NameIndexTable(1,
            new String[]
                    {
                            "single",
                            "double",
                            "emboss",
                            "perspective"
                    }
    );

    public static int parseTextEffect(String value) {
        // A name not in the table, such as a misspelt "dbl", maps to 0 instead of failing.
        return (names.contains(value)) ? names.indexOf(value) : 0;
    }

    public static String formatTextEffect(int value) {
        return names.nameAt(value);
    }
}
