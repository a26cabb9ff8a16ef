// Stand-in for the presentation engine's SmartArt shape, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface ISmartArtShape extends IGeometryShape
{
    ITextFrame getTextFrame();
}
