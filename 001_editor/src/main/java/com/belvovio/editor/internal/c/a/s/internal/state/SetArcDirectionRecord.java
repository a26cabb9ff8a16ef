/*
 * Stores the arc direction from the record's int payload directly in a field of the context's
 * current state object, without going through a context setter.
 */
package com.belvovio.editor.internal.c.a.s.internal.state;

import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.IntRecord;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;

/**
 * EMR_SETARCDIRECTION: 1 counter-clockwise, 2 clockwise; read back by the arc, chord and pie records.
 */
public final class SetArcDirectionRecord extends IntRecord
{
    @Override
    public int getRecordType()
    {
        return 57;
    }

    @Override
    protected void processRecord(EmfRecordContext context, Metafile metafile, int index) throws RenderException
    {
        // The value is kept unchecked, so numbers other than 1 or 2 are stored as they are.
        context.getState().arcDirection = this.value;
    }
}
