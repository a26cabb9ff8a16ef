/*
 * Holder for an element's sheet, index, name, shape, offsets and extents; only the sheet is set on
 * construction.
 */
package com.belvovio.editor.internal.shapes;

class ChartElementInfo {
    Worksheet sheet;
    int index;
    double offsetX;
    double offsetY;
    double extentX;
    double extentY;
    String name;
    Shape shape;

    ChartElementInfo(Worksheet sheet) {
        this.sheet = sheet;
    }
}
