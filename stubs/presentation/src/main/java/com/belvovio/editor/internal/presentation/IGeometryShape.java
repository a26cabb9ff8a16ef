// Stand-in for the presentation engine's shape with a preset or custom geometry, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IGeometryShape extends IShape
{
    /** The ShapeType code of the geometry (-1 not defined, 0 custom). */
    int getShapeType();

    /** Sets the preset geometry of the ShapeType code; 0 (an outline without a code) keeps the geometry. */
    void setShapeType(int value);

    IAdjustValueCollection getAdjustments();

    /** The outlines of the shape, in slide points. */
    IShapeElement[] createShapeElements();
}
