package com.belvovio.editor.internal.c.a.s.internal.state;

import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.EmptyRecord;

/**
 * EMR_REALIZEPALETTE: no payload; colours are drawn as true colour, so nothing changes.
 */
public final class RealizePaletteRecord extends EmptyRecord
{
    @Override
    public int getRecordType()
    {
        return 52;
    }
}
