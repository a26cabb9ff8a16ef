package com.belvovio.editor.internal.c.a.s.internal.state;

import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.IntRecord;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;

/**
 * EMR_RESTOREDC: the saved state to go back to (negative: relative to the current one).
 */
public final class RestoreDcRecord extends IntRecord
{
    @Override
    public int getRecordType()
    {
        return 34;
    }

    @Override
    protected void processRecord(EmfRecordContext context, Metafile metafile, int index) throws RenderException
    {
        context.restoreState(this.value);
    }
}
