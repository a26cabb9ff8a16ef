/*
 * Record type 86 passes the points parsed by ShortPointsRecord to the context's polygon call, and
 * does nothing else.
 */
package com.belvovio.editor.internal.metafile.records4;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;

public final class FontRecord extends ShortPointsRecord{
    @Override
    public int getRecordType() {
        return 86;
    }

    @Override
    protected void processRecord(EmfRecordContext context, Metafile metafile, int count) throws RenderException {
        context.polygon(points);
    }
}
