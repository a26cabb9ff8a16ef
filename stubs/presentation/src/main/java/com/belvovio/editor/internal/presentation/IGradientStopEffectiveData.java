// Stand-in for the presentation engine's resolved gradient stop, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IGradientStopEffectiveData
{
    float getPosition();

    java.awt.Color getColor();
}
