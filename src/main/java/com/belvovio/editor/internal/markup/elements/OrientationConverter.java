/*
 * Converts orientation names to integer codes and back through one shared lookup table; an
 * unrecognised name parses to 0 and is never passed to indexOf.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class OrientationConverter {
    private static final NameIndexTable orientations = new NameIndexTable(1, new String[]{"horizontal", "vertical", "auto"});

    public static int parseOrientation(String value) {
        return orientations.contains(value) ? orientations.indexOf(value) : 0;
    }

    public static String formatOrientation(int value) {
        return orientations.nameAt(value);
    }
}
