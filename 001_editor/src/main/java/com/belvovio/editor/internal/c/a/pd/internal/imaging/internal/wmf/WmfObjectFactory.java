/*
 * Adapts drawing objects for WMF output through the ObjectMapper interface: it returns two fixed
 * handle offsets and maps style code 1 to 2 and every other code to 1. Pens, brushes and fonts are
 * each passed to one converter, which builds the BaseRecord that is returned. Pens always go
 * through PenConverter.createSolidPen.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmf;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.content.ObjectMapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapegeometry.BrushConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapegeometry.FontConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapegeometry.PenConverter;
import com.belvovio.editor.internal.c.a.pd.internal.vector.BaseRecord;

public class WmfObjectFactory implements ObjectMapper
{
    @Override
    public int getHandleOffset()
    {
        // WmfRenderer.selectHandle treats this same value as a reserved handle and creates a
        // default pen object for it.
        return -2147483640;
    }

    @Override
    public int getStockOffset()
    {
        // WmfRenderer.selectHandle treats this same value as a reserved handle and creates a null
        // brush object for it.
        return -2147483643;
    }

    @Override
    public int mapStyle(int style)
    {
        // Style 1 returns 2; 0, 2, negative values and every other code return 1.
        switch (style)
        {
            case 1:
                return 2;
            default:
                return 1;
        }
    }

    @Override
    public BaseRecord convertPen(Pen2 pen)
    {
        return PenConverter.createSolidPen(pen);
    }

    @Override
    public BaseRecord convertBrush(Brush2 brush)
    {
        return BrushConverter.convertBrush(brush);
    }

    @Override
    public BaseRecord convertFont(Font2 font)
    {
        return FontConverter.convertFont(font);
    }
}
