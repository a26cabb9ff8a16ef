/*
 * Supplies one concrete ObjectMapper: the two offset getters return fixed constants, mapStyle
 * remaps a style code, and each convert method hands its Pen2, Brush2 or Font2 straight to the
 * matching static converter and returns that converter's record unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.content;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapegeometry.BrushConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapegeometry.FontConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapegeometry.PenConverter;
import com.belvovio.editor.internal.c.a.pd.internal.vector.BaseRecord;

public class GraphicsConverter implements ObjectMapper {
    @Override
    public int getHandleOffset() {
        return -2147483640;
    }

    @Override
    public int getStockOffset() {
        return -2147483643;
    }

    @Override
    public int mapStyle(int style) {
        // Only style 1 becomes 2; every other input, including 0 and negative values, becomes 1.
        switch (style) {
            case 1:
                return 2;
            default:
                return 1;
        }
    }

    @Override
    public BaseRecord convertPen(Pen2 pen) {
        // Returns null when the pen has no brush, because PenConverter.createPen does so.
        return PenConverter.createPen(pen);
    }

    @Override
    public BaseRecord convertBrush(Brush2 brush) {
        return BrushConverter.convertBrush(brush);
    }

    @Override
    public BaseRecord convertFont(Font2 font) {
        return FontConverter.convertFont(font);
    }
}
