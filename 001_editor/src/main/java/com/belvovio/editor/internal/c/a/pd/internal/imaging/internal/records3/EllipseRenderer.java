/*
 * Renders an arc record. After checking that the record is a WmfArc, it either passes the arc's
 * bounding rectangle to the worker when skipDraw is set, or strokes the arc on the worker's
 * graphics using the record's bounds and its start and end values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.WmfArc;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

/**
 * Renderer for {@link WmfArc} instances.
 */
public class EllipseRenderer extends RecordRenderer {
    @Override
    public void render(ImageRecord record, boolean skipDraw, MetafileDrawer worker) {
        WmfArc wmfEllipse = TypeHelper.tryCast(record, WmfArc.class);
        // A record of any other type fails the cast and is rejected. For example, a PolygonRecord
        // gives the message "<renderer class name> don't render object <record class name>".
        if (wmfEllipse == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't render object ", TypeResolver.getTypeOf(record).getName()}));
        }

        // In skip mode only the bounds reach the worker, and nothing is stroked.
        if (skipDraw) {
            worker.addRectangle(wmfEllipse.getBounds());
        } else {
            worker.getGraphics().strokeArc(wmfEllipse.getBounds(), wmfEllipse.getStart(), wmfEllipse.getEnd());
        }
    }
}
