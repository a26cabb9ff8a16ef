/*
 * Shape built with code 9, passing its collection to the base twice.
 */
package com.belvovio.editor.internal.shapes;

class DrawingShape extends Shape
{
    DrawingShape(ShapeCollection collection)
    {
        super(collection, 9, collection);
    }
}
