// Stand-in for the presentation engine's auto shape (a geometry shape with text), on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IAutoShape extends IGeometryShape
{
    /** The text frame of the shape, or null when it holds no text body. */
    ITextFrame getTextFrame();

    /** Whether the shape is filled with the slide background. */
    boolean getUseBackgroundFill();

    void setUseBackgroundFill(boolean value);
}
