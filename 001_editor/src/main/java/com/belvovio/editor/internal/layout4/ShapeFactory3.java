package com.belvovio.editor.internal.layout4;

/**
 * Creates Shape nodes.
 */
interface ShapeFactory3 {

    // <summary>
    // Creates a shape with the specified properties using the given builder.
    // </summary>
    Shape createShape(int parentShapeType, int shapeType, double positionXpt, int wrapMode, double positionYpt, double widthPt, double heightPt, int posRelativeToPage, DocumentBuilder builder) throws Exception;

    // <summary>
    // Inserts the specified shape using the given indexes.
    // </summary>
    void insertShape(ChartImpl shape, int index, int anchorIndex) throws Exception;

}
