/*
 * Record type 47 builds the ArcRecord shape with argument 2 and the current arc direction, then
 * fills it. It strokes the outline too, but only when the context reports a solid stroke.
 */
package com.belvovio.editor.internal.metafile.records4;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import java.awt.geom.Arc2D;

public final class ChordRecord extends ArcRecord{
    @Override
    public int getRecordType() {
        return 47;
    }

    @Override
    protected void processRecord(EmfRecordContext context, Metafile metafile, int count) throws RenderException {
        Arc2D.Float arc = createArcShape(context.getState().getArcDirection(), 2);
        context.fillShape(arc);
        if (context.isStrokeSolid()) {
            context.strokeShape(arc);
        }
    }
}
