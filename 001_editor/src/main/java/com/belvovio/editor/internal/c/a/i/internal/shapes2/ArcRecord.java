/*
 * Record for an arc closed as a pie wedge. render builds the shape with Arc2D.PIE (type 2) and
 * fills it, and it also adds the shape to the context path when the context asks for a paint
 * update.
 */
package com.belvovio.editor.internal.c.a.i.internal.shapes2;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;

public final class ArcRecord extends ArcBase {
    public ArcRecord(Rectangle bounds, Point point2, Point point3) {
        super(bounds, point2, point3);
    }

    public ArcRecord() {
    }

    @Override
    public int getRecordType() {
        return 2074;
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        // The arc direction from the current state decides the sign of the sweep in createArc.
        Arc2D.Float arc = this.createArc(context.getState().getArcDirection(), 2);
        context.fillShape(arc);
        if (context.needsPaintUpdate()) {
            context.addShapePath(arc);
        }
        super.render(context, file, index);
    }
}
