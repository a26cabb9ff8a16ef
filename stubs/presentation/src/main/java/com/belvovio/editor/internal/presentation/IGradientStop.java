// Stand-in for the presentation engine's gradient stop, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IGradientStop
{
    /** Position from 0 to 1. */
    float getPosition();

    IColorFormat getColor();
}
