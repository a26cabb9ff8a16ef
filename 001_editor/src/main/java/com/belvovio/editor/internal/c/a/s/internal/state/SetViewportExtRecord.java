/*
 * Turns the record's point into a size and sets it as the context's viewport extent.
 */
package com.belvovio.editor.internal.c.a.s.internal.state;

import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.PointRecord;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import java.awt.Dimension;

/**
 * EMR_SETVIEWPORTEXTEX: the viewport extent (cx, cy) as two 32-bit values.
 */
public final class SetViewportExtRecord extends PointRecord
{
    @Override
    public int getRecordType()
    {
        return 11;
    }

    @Override
    protected void processRecord(EmfRecordContext context, Metafile metafile, int index) throws RenderException
    {
        // A new Dimension is built on each call, with x as width and y as height; negative values
        // are not rejected here.
        context.setViewportExtent(new Dimension(this.location.x, this.location.y));
    }
}
