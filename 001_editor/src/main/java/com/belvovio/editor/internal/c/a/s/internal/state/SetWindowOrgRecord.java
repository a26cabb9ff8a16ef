/*
 * Sets the context's bounds location from the record's point; SetWindowExtRecord sets the matching
 * bounds extent.
 */
package com.belvovio.editor.internal.c.a.s.internal.state;

import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.PointRecord;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;

/**
 * EMR_SETWINDOWORGEX: the window origin.
 */
public final class SetWindowOrgRecord extends PointRecord
{
    @Override
    public int getRecordType()
    {
        return 10;
    }

    @Override
    protected void processRecord(EmfRecordContext context, Metafile metafile, int index) throws RenderException
    {
        // The location object itself goes to setBoundsLocation, unchanged and without mapping.
        context.setBoundsLocation(this.location);
    }
}
