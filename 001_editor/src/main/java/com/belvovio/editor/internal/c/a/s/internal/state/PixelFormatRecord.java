package com.belvovio.editor.internal.c.a.s.internal.state;

import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.EmptyRecord;

/**
 * EMR_PIXELFORMAT: a PIXELFORMATDESCRIPTOR for OpenGL surfaces; it changes nothing in the drawing, so the payload is not read.
 */
public final class PixelFormatRecord extends EmptyRecord
{
    @Override
    public int getRecordType()
    {
        return 104;
    }
}
