package com.belvovio.editor.internal.c.a.s.internal.state;

import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.EmptyRecord;

/**
 * EMR_SETCOLORADJUSTMENT: halftone colour adjustment for stretched bitmaps; it changes nothing in the drawing, so the payload is not read.
 */
public final class SetColorAdjustmentRecord extends EmptyRecord
{
    @Override
    public int getRecordType()
    {
        return 23;
    }
}
