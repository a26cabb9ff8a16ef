// Stand-in for the presentation engine's table cell format, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface ICellFormat
{
    IFillFormat getFillFormat();

    ICellFormatEffectiveData getEffective();
}
