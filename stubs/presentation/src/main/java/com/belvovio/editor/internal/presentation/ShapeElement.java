// Stand-in for the presentation engine's shape element (one outline of a geometry shape), on POI XSLF.
package com.belvovio.editor.internal.presentation;

/**
 * One outline of a geometry shape, in slide points.
 */
public class ShapeElement implements IShapeElement
{
    private final java.awt.Shape path;

    ShapeElement(java.awt.Shape path)
    {
        this.path = path;
    }

    @Override
    public java.awt.Shape getGraphicsPath()
    {
        return path;
    }
}
