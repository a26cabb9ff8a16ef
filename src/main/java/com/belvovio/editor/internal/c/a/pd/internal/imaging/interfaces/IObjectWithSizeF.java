package com.belvovio.editor.internal.c.a.pd.internal.imaging.interfaces;

/**
 * An object with a width and a height in floating-point units.
 */
public interface IObjectWithSizeF {
    float getWidthF();

    float getHeightF();
}
