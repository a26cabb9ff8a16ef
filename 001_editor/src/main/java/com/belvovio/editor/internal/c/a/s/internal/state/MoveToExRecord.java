/*
 * Moves the context's current position to the point carried by the record, whose x and y the
 * PointRecord base class reads from the payload.
 */
package com.belvovio.editor.internal.c.a.s.internal.state;

import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.PointRecord;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;

/**
 * EMR_MOVETOEX: the new current position.
 */
public final class MoveToExRecord extends PointRecord
{
    @Override
    public int getRecordType()
    {
        return 27;
    }

    @Override
    protected void processRecord(EmfRecordContext context, Metafile metafile, int index) throws RenderException
    {
        // Both coordinates go to moveTo as they are, with no mapping applied here.
        context.moveTo(this.location.x, this.location.y);
    }
}
