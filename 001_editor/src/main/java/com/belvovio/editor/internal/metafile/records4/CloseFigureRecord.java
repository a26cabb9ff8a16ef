/*
 * Record type 64 whose bounds are read by its parent and whose processing only fills the current
 * path on the drawing context, ignoring those bounds.
 */
package com.belvovio.editor.internal.metafile.records4;

import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;

public final class CloseFigureRecord extends BoundsRecord
{
    @Override
    public int getRecordType()
    {
        return 64; 
    }

    @Override
    protected void processRecord(EmfRecordContext context, Metafile metafile, int n) throws RenderException
    {
        context.fillPath();
    }
}
