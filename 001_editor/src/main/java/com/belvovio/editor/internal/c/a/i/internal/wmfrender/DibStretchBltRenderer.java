/*
 * Renders a stretched device-independent bitmap record in one of two ways. With boundsOnly it
 * reports the record's destination rectangle to the context. Otherwise it draws part of the source
 * bitmap, scaled into that rectangle. render checks the record type first, and the flag then picks
 * the path.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDibStrechBlt;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;

public class DibStretchBltRenderer extends WmfRenderer {
    @Override
    public void render(WmfObject wmfObject, boolean boundsOnly, RenderContext2 renderContext) {
        WmfDibStrechBlt dibStretchBlt = TypeHelper.tryCast(wmfObject, WmfDibStrechBlt.class);
        // tryCast gives null for any other record type, and that null becomes an ArgumentException
        // naming both this renderer and the object's class.
        if (dibStretchBlt == null) {
            throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't render object ", ReferenceHelper.getType(wmfObject).getName()}));
        }
        // Only the destination rectangle counts for bounds; the source rectangle and bitmap are
        // not read on this path.
        if (boundsOnly) {
            renderContext.transformRectangle(new Rectangle(dibStretchBlt.getXDest(), dibStretchBlt.getYDest(), dibStretchBlt.getDestWidth(), dibStretchBlt.getDestHeight()));
            return;
        }
        // The source rectangle selects the part of the bitmap to copy, and the destination size
        // sets the scale: a 10x10 source drawn at 20x40 is stretched twice across and four times
        // down.
        Rectangle2 drawingSource = new Rectangle2(dibStretchBlt.getXSrc(), dibStretchBlt.getYSrc(), dibStretchBlt.getSrcWidth(), dibStretchBlt.getSrcHeight());
        PointF2 drawingTarget = new PointF2(dibStretchBlt.getXDest(), dibStretchBlt.getYDest());
        SizeF2 drawingSize = new SizeF2(dibStretchBlt.getDestWidth(), dibStretchBlt.getDestHeight());
        renderContext.getGraphics().drawClippedBitmap(dibStretchBlt.getSourceBitmap(), drawingSource, drawingTarget, drawingSize, dibStretchBlt.getRasterOperation());
    }
}
