/*
 * Writes the int payload straight into the miter limit field of the context's current state
 * object, without a context setter.
 */
package com.belvovio.editor.internal.c.a.s.internal.state;

import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.IntRecord;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;

/**
 * EMR_SETMITERLIMIT: the miter length limit of the pen joins.
 */
public final class SetMiterLimitRecord extends IntRecord
{
    @Override
    public int getRecordType()
    {
        return 58;
    }

    @Override
    protected void processRecord(EmfRecordContext context, Metafile metafile, int index) throws RenderException
    {
        // The value is stored as read, with no lower bound or other check.
        context.getState().miterLimit = this.value;
    }
}
