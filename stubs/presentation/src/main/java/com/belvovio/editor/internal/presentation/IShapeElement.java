// Stand-in for the presentation engine's outline part of a geometry shape, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IShapeElement
{
    /** The outline in slide points. */
    java.awt.Shape getGraphicsPath();
}
