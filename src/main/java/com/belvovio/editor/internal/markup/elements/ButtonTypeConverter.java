/*
 * Converts button type keywords to int codes and back through one static name table. parse checks
 * contains first and returns 0 for any name the table does not hold; format looks the code up in
 * the same table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ButtonTypeConverter {

    private static final NameIndexTable converter = new NameIndexTable(1,
            new String[]{
                    "submit",
                    "reset",
                    "push",
                    "url"
            });

    public static int parse(String value) {
        return ButtonTypeConverter.converter.contains(value)
                ? ButtonTypeConverter.converter.indexOf(value)
                : 0;
    }

    public static String format(int value) {
        return ButtonTypeConverter.converter.nameAt(value);
    }
}
