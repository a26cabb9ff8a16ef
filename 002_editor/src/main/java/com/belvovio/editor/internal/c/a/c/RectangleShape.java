/*
 * Plain rectangle shape of drawing type 2; all its state and copying come from Shape.
 */
package com.belvovio.editor.internal.c.a.c;

/**
 * Represents a rectangle.
 */

public class RectangleShape extends Shape {

    RectangleShape(ShapeCollection shapes) {
        super(shapes, 2, shapes);
    }


    void copyFrom(RectangleShape old, CopyOptions options) throws Exception {
        super.copyFrom(old, options);
    }
}
