/*
 * An EMF record whose rectangle payload is read into bounds by RectangleRecord; processing hands
 * that rectangle to the record context to be subtracted from the current clip.
 */
package com.belvovio.editor.internal.c.a.s.internal.clipping;

import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.RectangleRecord;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;

/**
 * EMR_EXCLUDECLIPRECT: the rectangle is taken out of the clip (RGN_DIFF, 4).
 */
public final class ExcludeClipRectRecord extends RectangleRecord
{
    @Override
    public int getRecordType()
    {
        // Type 29 is the EMF record number of EMR_EXCLUDECLIPRECT.
        return 29;
    }

    @Override
    protected void processRecord(EmfRecordContext context, Metafile metafile, int index) throws RenderException
    {
        context.combineClip(this.bounds, 4);
    }
}
