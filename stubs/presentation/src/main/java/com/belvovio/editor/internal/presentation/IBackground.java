// Stand-in for the presentation engine's slide background, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IBackground
{
    IFillFormat getFillFormat();

    /** BackgroundType: 0 follows the layout and master, 1 the slide's own background. */
    void setType(byte value);
}
