package com.belvovio.editor.internal.shapes;

/**
 * Represents an Oval autoshape in a worksheet.
 */
public class Oval extends Shape {
    /**
     * Only the package creates ovals. The host collection is passed to the base twice.
     */
    Oval(ShapeCollection host) {
        super(host, 3, host);
    }
}
