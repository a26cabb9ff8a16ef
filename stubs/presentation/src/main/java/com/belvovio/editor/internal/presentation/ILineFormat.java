// Stand-in for the presentation engine's line format of a shape, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface ILineFormat
{
    ILineFormatEffectiveData getEffective();

    IFillFormat getFillFormat();

    /** Width in points. */
    void setWidth(double value);

    /** LineDashStyle code: 0 solid, 1 dotted, 2 dashed. */
    void setDashStyle(byte value);
}
