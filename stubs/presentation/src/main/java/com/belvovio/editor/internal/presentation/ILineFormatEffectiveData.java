// Stand-in for the presentation engine's resolved line format, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface ILineFormatEffectiveData
{
    IFillFormatEffectiveData getFillFormat();

    /** Width in points. */
    double getWidth();

    /** LineDashStyle code. */
    byte getDashStyle();

    /** LineAlignment code: 0 center, 1 inset. */
    byte getAlignment();
}
