/*
 * Moves the context's offset to the point carried by the record, whose x and y come from the
 * PointRecord base class.
 */
package com.belvovio.editor.internal.c.a.s.internal.state;

import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.PointRecord;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;

/**
 * EMR_SETBRUSHORGEX: the brush origin, where patterns and textures are anchored.
 */
public final class SetBrushOrgRecord extends PointRecord
{
    @Override
    public int getRecordType()
    {
        return 13;
    }

    @Override
    protected void processRecord(EmfRecordContext context, Metafile metafile, int index) throws RenderException
    {
        // The coordinates are passed as two separate values, unchanged and without any mapping.
        context.setOffset(this.location.x, this.location.y);
    }
}
