package com.belvovio.editor.internal.c.a.s.internal.state;

import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.PointRecord;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import java.awt.Dimension;

/**
 * EMR_SETWINDOWEXTEX: the window extent (cx, cy) as two 32-bit values; the renderer keeps the window as its bounds.
 */
public final class SetWindowExtRecord extends PointRecord
{
    @Override
    public int getRecordType()
    {
        return 9;
    }

    @Override
    protected void processRecord(EmfRecordContext context, Metafile metafile, int index) throws RenderException
    {
        context.setBoundsExtent(new Dimension(this.location.x, this.location.y));
    }

    /**
     * The window extent (cx, cy) as a size, the one processRecord hands to the renderer.
     */
    public Dimension getSize()
    {
        return new Dimension(this.location.x, this.location.y);
    }
}
