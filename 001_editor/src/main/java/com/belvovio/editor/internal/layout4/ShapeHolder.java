/*
 * Contract for a holder of shapes: add one, get one back, remove.
 */
package com.belvovio.editor.internal.layout4;

interface ShapeHolder {
    void add(Shape shape) throws Exception;

    Shape get();

    void remove();
}
