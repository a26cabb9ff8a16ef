/*
 * Passes the int payload, read by the IntRecord base class, to the context's line join setter when
 * the record is processed.
 */
package com.belvovio.editor.internal.c.a.s.internal.state;

import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.IntRecord;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;

/**
 * EMR_SETPOLYFILLMODE: 1 alternate, 2 winding.
 */
public final class SetPolyFillModeRecord extends IntRecord
{
    @Override
    public int getRecordType()
    {
        return 19;
    }

    @Override
    protected void processRecord(EmfRecordContext context, Metafile metafile, int index) throws RenderException
    {
        // The number is not checked, so values other than 1 and 2 reach the context too.
        context.setLineJoin(this.value);
    }
}
