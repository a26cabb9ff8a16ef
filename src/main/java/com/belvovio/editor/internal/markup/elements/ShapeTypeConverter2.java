/*
 * Converts shape-type names to integer codes and back; unlike the sibling converters, parse passes
 * any name straight to indexOf with no membership check.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ShapeTypeConverter2 {
    private static final NameIndexTable shapeTypes = new NameIndexTable(new String[]{"diamond", "hexagon"});

    public static int parseShapeType(String value) {
        return shapeTypes.indexOf(value);
    }

    public static String formatShapeType(int value) {
        return shapeTypes.nameAt(value);
    }
}
