/*
 * Record type 90 passes the point groups parsed by PolyPolygonRecord to the context's polylines
 * call in a single call.
 */
package com.belvovio.editor.internal.metafile.records4;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;

public final class DibRecord extends PolyPolygonRecord{
    @Override
    public int getRecordType() {
        return 90;
    }

    @Override
    protected void processRecord(EmfRecordContext context, Metafile metafile, int count) throws RenderException {
        context.polylines(polygons);
    }
}
