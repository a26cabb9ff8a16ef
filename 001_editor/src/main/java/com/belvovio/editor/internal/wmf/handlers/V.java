/*
 * Reads and writes the four factors of a WmfScaleViewportExt in the order YDenom, YNum, XDenom,
 * XNum. Reading takes four successive reader.g() values. Writing sends the same four in one short
 * array, so the layout stays symmetric and a written record reads back unchanged.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfScaleViewportExt;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

public class V extends E {
    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.j reader, WmfRecord record) {
        WmfScaleViewportExt wmfScaleViewportExt = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfScaleViewportExt.class);
        if (wmfScaleViewportExt == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't read object ", aD.a(obj).u()}));
        }
        // Denominator precedes numerator and Y precedes X. Each reader.g() call advances the
        // stream, so the order of these setters fixes which value lands in which field.
        wmfScaleViewportExt.setYDenom(reader.g());
        wmfScaleViewportExt.setYNum(reader.g());
        wmfScaleViewportExt.setXDenom(reader.g());
        wmfScaleViewportExt.setXNum(reader.g());
    }

    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.o writer) {
        WmfScaleViewportExt wmfScaleViewportExt = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfScaleViewportExt.class);
        if (wmfScaleViewportExt == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't write object ", aD.a(obj).u()}));
        }
        // The array order must match the read order above, or the factors come back swapped.
        writer.a(new short[]{wmfScaleViewportExt.getYDenom(), wmfScaleViewportExt.getYNum(), wmfScaleViewportExt.getXDenom(), wmfScaleViewportExt.getXNum()});
    }
}
