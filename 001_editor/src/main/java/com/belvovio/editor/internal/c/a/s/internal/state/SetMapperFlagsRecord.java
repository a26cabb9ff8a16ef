package com.belvovio.editor.internal.c.a.s.internal.state;

import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.IntRecord;

/**
 * EMR_SETMAPPERFLAGS: font mapper flags; they change nothing in the drawing, so the record only reads them.
 */
public final class SetMapperFlagsRecord extends IntRecord
{
    @Override
    public int getRecordType()
    {
        return 16;
    }
}
