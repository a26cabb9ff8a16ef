package com.belvovio.editor.internal.c.a.s.internal.state;

import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.IntRecord;

/**
 * EMR_SETICMMODE: colour management on or off; colours are not managed, so it changes nothing.
 */
public final class SetIcmModeRecord extends IntRecord
{
    @Override
    public int getRecordType()
    {
        return 98;
    }
}
