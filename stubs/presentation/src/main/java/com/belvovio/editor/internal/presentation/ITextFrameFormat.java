// Stand-in for the presentation engine's text frame format, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface ITextFrameFormat
{
    ITextFrameFormatEffectiveData getEffective();

    /** Insets in points. */
    void setMarginLeft(float value);

    void setMarginRight(float value);

    void setMarginTop(float value);

    void setMarginBottom(float value);

    /** NullableBool code. */
    void setWrapText(byte value);

    /** TextAnchorType code. */
    void setAnchoringType(byte value);
}
