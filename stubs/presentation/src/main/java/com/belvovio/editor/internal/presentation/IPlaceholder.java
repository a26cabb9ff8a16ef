// Stand-in for the presentation engine's placeholder of a shape, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IPlaceholder
{
    /** Direction code: 0 horizontal, 1 vertical. */
    byte getOrientation();

    /** PlaceholderSize code: 0 full, 1 half, 2 quarter. */
    byte getSize();

    /** PlaceholderType code. */
    byte getType();

    long getIndex();
}
