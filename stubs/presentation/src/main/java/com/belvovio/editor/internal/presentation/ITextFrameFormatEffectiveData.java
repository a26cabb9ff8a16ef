// Stand-in for the presentation engine's resolved text frame format, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface ITextFrameFormatEffectiveData
{
    /** Insets in points. */
    double getMarginLeft();

    double getMarginRight();

    double getMarginTop();

    double getMarginBottom();

    boolean getWrapText();

    /** TextAnchorType code: 0 top, 1 center, 2 bottom, 3 justified, 4 distributed. */
    byte getAnchoringType();
}
