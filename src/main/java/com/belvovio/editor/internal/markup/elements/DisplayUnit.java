/*
 * Converts display unit names to int codes and back through one table; parse has no contains
 * check, so a name the table lacks yields whatever indexOf returns.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class DisplayUnit {
    private static final NameIndexTable names = new NameIndexTable(1, new String[] { "hundreds", "thousands", "tenThousands", "hundredThousands", "millions", "tenMillions", "hundredMillions", "billions", "trillions" });

    public static int parse(String name) {
        return names.indexOf(name);
    }

    public static String format(int index) {
        return names.nameAt(index);
    }
}
