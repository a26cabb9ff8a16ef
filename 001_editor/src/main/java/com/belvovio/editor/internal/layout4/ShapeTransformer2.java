package com.belvovio.editor.internal.layout4;

/**
 * Contract for walking shapes: visit handles a shape, and transform returns a Shape for it.
 */
interface ShapeTransformer2 {
    void visit(Shape shape) throws Exception;

    Shape transform(Shape shape) throws Exception;
}
