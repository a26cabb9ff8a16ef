// Stand-in for the presentation engine's resolved table cell format, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface ICellFormatEffectiveData
{
    IFillFormatEffectiveData getFillFormat();
}
