/*
 * Record type 74 whose processing passes the payload field, read by its parent class, to the
 * drawing context's clipToShape and does nothing else.
 */
package com.belvovio.editor.internal.metafile.records4;

import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BoundedExtRecord;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;

public final class PathRecord2 extends BoundedExtRecord
{
    @Override
    public int getRecordType()
    {
        return 74; 
    }

    @Override
    protected void processRecord(EmfRecordContext context, Metafile metafile, int n) throws RenderException
    {
        context.clipToShape(this.payload);
    }
}
