/*
 * Handles a WmfScaleWindowExt with the same four-field layout as the viewport handler: YDenom,
 * YNum, XDenom, XNum. The read method pulls the values one at a time with reader.g(). The write
 * method packs them into a single short array for writer.a, keeping both sides in step.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfScaleWindowExt;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

public class W extends E {
    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.j reader, WmfRecord record) {
        WmfScaleWindowExt wmfScaleWindowExt = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfScaleWindowExt.class);
        if (wmfScaleWindowExt == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't read object ", aD.a(obj).u()}));
        }
        // Each call consumes the next stream value, so moving a setter swaps fields; for example,
        // exchanging the first two lines would store the value written as YNum into YDenom.
        wmfScaleWindowExt.setYDenom(reader.g());
        wmfScaleWindowExt.setYNum(reader.g());
        wmfScaleWindowExt.setXDenom(reader.g());
        wmfScaleWindowExt.setXNum(reader.g());
    }

    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.o writer) {
        WmfScaleWindowExt wmfScaleWindowExt = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfScaleWindowExt.class);
        if (wmfScaleWindowExt == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't write object ", aD.a(obj).u()}));
        }
        // The array order must stay identical to the four reads above.
        writer.a(new short[]{wmfScaleWindowExt.getYDenom(), wmfScaleWindowExt.getYNum(), wmfScaleWindowExt.getXDenom(), wmfScaleWindowExt.getXNum()});
    }
}
