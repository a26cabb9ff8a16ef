/*
 * Maps gradient unit names to integer codes through a NameIndexTable, and back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class GradientUnitsConverter {


    public static int parseUnits(String value) {
        // Names not in the table map to 0 rather than to whatever indexOf would return.
        return (UNITS.contains(value)) ? UNITS.indexOf(value) : 0;
    }

    public static String formatUnits(int value) {
        return UNITS.nameAt(value);
    }

    private static final NameIndexTable UNITS = new NameIndexTable(
            1,
            new String[]{"objectBoundingBox"});
}
