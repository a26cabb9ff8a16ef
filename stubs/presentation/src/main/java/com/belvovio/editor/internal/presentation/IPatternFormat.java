// Stand-in for the presentation engine's pattern fill format, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IPatternFormat extends IFillParamSource
{
    /** PatternStyle code. */
    byte getPatternStyle();

    IColorFormat getForeColor();

    IColorFormat getBackColor();
}
