// Stand-in for the presentation engine's font of a text, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IFontData
{
    String getFontName();
}
