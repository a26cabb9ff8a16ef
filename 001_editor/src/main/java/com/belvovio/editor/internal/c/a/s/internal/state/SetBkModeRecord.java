/*
 * Passes the record's int payload, read by the IntRecord base class, to the context's antialias
 * mode setter when processed.
 */
package com.belvovio.editor.internal.c.a.s.internal.state;

import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.IntRecord;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;

/**
 * EMR_SETBKMODE: background mode, 1 transparent or 2 opaque.
 */
public final class SetBkModeRecord extends IntRecord
{
    @Override
    public int getRecordType()
    {
        return 18;
    }

    @Override
    protected void processRecord(EmfRecordContext context, Metafile metafile, int index) throws RenderException
    {
        // No check of the value happens here, so any number, not only 1 or 2, reaches the context.
        context.setAntialiasMode(this.value);
    }
}
