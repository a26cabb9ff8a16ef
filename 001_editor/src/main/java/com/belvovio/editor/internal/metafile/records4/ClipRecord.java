/*
 * Record type 5 hands the points parsed by PointsRecord to the context's bezierAll call, and does
 * nothing else.
 */
package com.belvovio.editor.internal.metafile.records4;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;

public final class ClipRecord extends PointsRecord{
    @Override
    public int getRecordType() {
        return 5;
    }

    @Override
    protected void processRecord(EmfRecordContext context, Metafile metafile, int count) throws RenderException {
        context.bezierAll(points);
    }
}
