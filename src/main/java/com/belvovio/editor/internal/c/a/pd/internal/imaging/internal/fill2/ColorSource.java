/*
 * Solid color settings, read and replaced as a Color2, with getFillType giving the kind of fill.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Solid color fill settings (SolidFill).
 */
public interface ColorSource
{
    Color2 getColor();

    void setColor(Color2 value);

    int getFillType();
}
