/*
 * Record for an arc closed by a straight chord. render builds it with Arc2D.CHORD (type 1) and
 * fills it, and it adds the shape to the path when the context needs a paint update.
 */
package com.belvovio.editor.internal.c.a.i.internal.shapes2;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;

public final class ChordRecord extends ArcBase {
    /**
     * Because the class is final, only code in this package can use this protected constructor;
     * other code goes through the no-argument constructor and parse.
     */
    protected ChordRecord(Rectangle bounds, Point point2, Point point3) {
        super(bounds, point2, point3);
    }

    public ChordRecord() {
    }

    @Override
    public int getRecordType() {
        return 2096;
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        Arc2D.Float arc = this.createArc(context.getState().getArcDirection(), 1);
        context.fillShape(arc);
        if (context.needsPaintUpdate()) {
            context.addShapePath(arc);
        }
        super.render(context, file, index);
    }
}
