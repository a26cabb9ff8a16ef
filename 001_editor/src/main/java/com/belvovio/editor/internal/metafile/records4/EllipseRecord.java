/*
 * Record type 42 that draws the ellipse inscribed in the bounds its parent read, filling it before
 * any outline so the outline is painted over the fill.
 */
package com.belvovio.editor.internal.metafile.records4;

import java.awt.geom.Ellipse2D;

import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.RectangleRecord;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;

public final class EllipseRecord extends RectangleRecord
{
    @Override
    public int getRecordType()
    {
        return 42;
    }

    @Override
    protected void processRecord(EmfRecordContext context, Metafile metafile, int n) throws RenderException
    {
        Ellipse2D.Float shape = new Ellipse2D.Float(this.bounds.x, this.bounds.y, this.bounds.width, this.bounds.height);
        context.fillShape(shape);
        // The outline is stroked only when the context reports a solid stroke; otherwise the
        // ellipse is just filled.
        if (context.isStrokeSolid())
        {
            context.strokeShape(shape);
        }
    }
}
