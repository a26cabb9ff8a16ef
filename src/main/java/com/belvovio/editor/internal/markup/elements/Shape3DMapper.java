/*
 * Converts geometry names to integers and back through one fixed table. parseGeometry returns 0
 * for a name the table does not contain, and formatGeometry looks the name up by index.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class Shape3DMapper {

    private static final NameIndexTable geometryNames = new NameIndexTable(1, new String[]{"cuboid", "cylinder", "cone", "pyramid"});

    public static int parseGeometry(String value) {
        return geometryNames.contains(value) ? geometryNames.indexOf(value) : 0;
    }

    public static String formatGeometry(int index) {
        return geometryNames.nameAt(index);
    }
}
