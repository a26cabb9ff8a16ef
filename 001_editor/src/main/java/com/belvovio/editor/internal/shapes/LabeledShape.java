/*
 * Wraps a shape with a text and a description and sets a fixed type reference.
 */
package com.belvovio.editor.internal.shapes;

class LabeledShape extends ShapeHolder2 {
    String text;
    String description;

    LabeledShape(Shape shape) {
        super(shape);
        this.shape = shape;
        typeRef = "#\0t75";
    }
}
