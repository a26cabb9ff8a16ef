/*
 * Record that builds an open arc (Arc2D.OPEN, type 0) through ArcBase and only adds it to the
 * context's shape path. Unlike the arc and chord records, it never fills the shape.
 */
package com.belvovio.editor.internal.c.a.i.internal.shapes2;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;
import java.awt.Point;
import java.awt.Rectangle;

public final class PieRecord extends ArcBase {
    public PieRecord(Rectangle bounds, Point point2, Point point3) {
        super(bounds, point2, point3);
    }

    public PieRecord() {
    }

    @Override
    public int getRecordType() {
        return 2071;
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        // Runs whether or not the context needs a paint update.
        context.addShapePath(this.createArc(context.getState().getArcDirection(), 0));
        super.render(context, file, index);
    }
}
