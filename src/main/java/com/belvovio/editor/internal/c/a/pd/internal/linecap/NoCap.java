package com.belvovio.editor.internal.c.a.pd.internal.linecap;

/**
 * The cap of a line end without a cap (CapFactory types 0, 16, 240 and 255): it computes, changes
 * and draws nothing, so the stroke ends flat at its end point.
 */
public class NoCap implements OffsetPath
{
    @Override
    public void computeGeometry() {
    }

    @Override
    public void applyGeometry() {
    }

    @Override
    public void drawShape() {
    }
}
