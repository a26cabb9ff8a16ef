/*
 * Pushes the context's drawing state when the record is processed; the EmptyRecord base reads
 * nothing, and RestoreDcRecord later calls restoreState to go back to a saved state.
 */
package com.belvovio.editor.internal.c.a.s.internal.state;

import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.EmptyRecord;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;

/**
 * EMR_SAVEDC: no payload; pushes the drawing state.
 */
public final class SaveDcRecord extends EmptyRecord
{
    @Override
    public int getRecordType()
    {
        return 33;
    }

    @Override
    protected void processRecord(EmfRecordContext context, Metafile metafile, int index) throws RenderException
    {
        // Nothing is read or checked first, so every record of this type pushes one more state.
        context.saveState();
    }
}
