/*
 * Builds a paint object from a mode number, a color and an index; createSource reads all three
 * fields, so set them first.
 */
package com.belvovio.editor.internal.bmp2;

import com.belvovio.editor.internal.c.a.s.internal.brushes.SymbolPaint;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;

public class ImageSourceSelector extends CopyableObject {
    private int mode;
    private RgbQuad color;
    private int index;

    public final int getMode() {
        return mode;
    }

    public final void setMode(int value) {
        mode = value;
    }

    public final RgbQuad getColor() {
        return color;
    }

    public final void setColor(RgbQuad value) {
        color = value;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }

    /**
     * Mode 0 gives a BitmapSurface built from the color, 1 gives null, and 2 gives a SymbolPaint
     * from the low 16 bits of index (70000 becomes 4464) and the color. Any other mode uses
     * Color2.defaultColor(). Modes 0 and 2 need a non-null color.
     */
    public final TransformablePaint createSource() {
        switch (mode) {
            case 0:
                return new BitmapSurface(getColor().toArgbColor().copy());
            case 1:
                return null;
            case 2:
                return new SymbolPaint(getIndex() & 0xFFFF, getColor().toArgbColor().copy());
            default:
                return new BitmapSurface(Color2.defaultColor().copy());
        }
    }
}
