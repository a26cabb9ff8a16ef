/*
 * Record type 45 strokes, without filling, the arc that ArcRecord builds from the stored arc
 * direction with shape argument 0.
 */
package com.belvovio.editor.internal.metafile.records4;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;

public final class ArcRecord2 extends ArcRecord{
    @Override
    public int getRecordType() {
        return 45;
    }

    @Override
    public void processRecord(EmfRecordContext context, Metafile metafile, int count) throws RenderException {
        context.strokeShape(createArcShape(context.getState().getArcDirection(), 0));
    }
}
