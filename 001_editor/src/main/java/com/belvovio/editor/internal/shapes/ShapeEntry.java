/*
 * Holds a shape with its cell reference, optional text and alt text, and a priority that defaults
 * to 1.
 */
package com.belvovio.editor.internal.shapes;

class ShapeEntry {
    Shape shape;
    CellReference cellRef;
    String text = null;
    String altText = null;
    int priority = 1;

    ShapeEntry(CellReference cellRef, Shape shape) {
        this.cellRef = cellRef;
        this.shape = shape;
    }
}
