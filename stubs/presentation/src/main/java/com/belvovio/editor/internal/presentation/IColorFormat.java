// Stand-in for the presentation engine's color of a format, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IColorFormat
{
    /** The resolved color, with its theme and modifiers applied. */
    java.awt.Color getColor();

    /** Sets a plain RGB(A) color. */
    void setColor(java.awt.Color value);

    void setR(byte value);

    void setG(byte value);

    void setB(byte value);
}
