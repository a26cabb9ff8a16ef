/*
 * Hands the mapping mode number from the int payload to the context's unit mode setter when the
 * record is processed.
 */
package com.belvovio.editor.internal.c.a.s.internal.state;

import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.IntRecord;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;

/**
 * EMR_SETMAPMODE: the mapping mode (MM_TEXT 1 ... MM_ANISOTROPIC 8).
 */
public final class SetMapModeRecord extends IntRecord
{
    @Override
    public int getRecordType()
    {
        return 17;
    }

    @Override
    protected void processRecord(EmfRecordContext context, Metafile metafile, int index) throws RenderException
    {
        // No range check is done here; a value outside 1 to 8 is passed on as it is.
        context.setUnitMode(this.value);
    }
}
