package com.belvovio.editor.internal.c.a.c;

/**
 * Represents the Oval autoshape.
 */
public class Oval extends Shape {
    /**
     * For internal use only.
     */
    Oval(ShapeCollection worksheetShapes) {
        // Passes shape code 3 and worksheetShapes as both collection arguments.
        super(worksheetShapes, 3, worksheetShapes);
    }
}
