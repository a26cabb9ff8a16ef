// Stand-in for the presentation engine's stops of a gradient, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IGradientStopCollection extends Iterable<IGradientStop>
{
    int size();

    /** Adds a stop at position (0 to 1) of the color. */
    IGradientStop add(float position, java.awt.Color color);
}
