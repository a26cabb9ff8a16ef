// Stand-in for the presentation engine's group of shapes, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IGroupShape extends IShape
{
    IShapeCollection getShapes();
}
