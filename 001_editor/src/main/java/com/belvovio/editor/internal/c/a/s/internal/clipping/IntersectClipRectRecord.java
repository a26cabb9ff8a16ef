/*
 * An EMF record whose rectangle payload is read into bounds by RectangleRecord; processing asks
 * the record context to limit the current clip to that rectangle.
 */
package com.belvovio.editor.internal.c.a.s.internal.clipping;

import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.RectangleRecord;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;

/**
 * EMR_INTERSECTCLIPRECT: the clip is cut to the rectangle (RGN_AND, 1).
 */
public final class IntersectClipRectRecord extends RectangleRecord
{
    @Override
    public int getRecordType()
    {
        // Type 30 is the EMF record number of EMR_INTERSECTCLIPRECT.
        return 30;
    }

    @Override
    protected void processRecord(EmfRecordContext context, Metafile metafile, int index) throws RenderException
    {
        context.combineClip(this.bounds, 1);
    }
}
