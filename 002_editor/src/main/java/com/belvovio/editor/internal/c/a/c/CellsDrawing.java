/*
 * Shape subclass whose constructors pass the collection twice and 30 to Shape, with 0x0fff or the
 * caller's group.
 */
package com.belvovio.editor.internal.c.a.c;

/**
 * Represents the drawing – group shape.
 */
public class CellsDrawing extends Shape {
    CellsDrawing(ShapeCollection shapes) {
        super(shapes, 30, 0x0fff, shapes);
    }

    CellsDrawing(ShapeCollection shapes, int group) {
        super(shapes, 30, group, shapes);
    }
}
