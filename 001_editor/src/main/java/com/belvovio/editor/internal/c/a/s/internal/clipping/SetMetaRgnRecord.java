package com.belvovio.editor.internal.c.a.s.internal.clipping;

import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.EmptyRecord;

/**
 * EMR_SETMETARGN: no payload; the renderer keeps no separate meta region, so it draws nothing.
 */
public final class SetMetaRgnRecord extends EmptyRecord
{
    @Override
    public int getRecordType()
    {
        return 28;
    }
}
