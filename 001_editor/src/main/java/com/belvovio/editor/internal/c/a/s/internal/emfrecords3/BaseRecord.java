/*
 * Root of the record classes here. Subclasses decode their bytes in read. execute calls setEmfMode
 * on the renderer's context before processRecord, which does nothing unless overridden.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.metafile.MetafileRecord;
import java.io.IOException;

public abstract class BaseRecord implements MetafileRecord
{
    public abstract void read(byte[] dataPacket, int offset, int length)
            throws RenderException, IOException;

    @Override
    public void execute(GraphicsRenderer renderer, Metafile metafile, int cursen)
            throws RenderException
    {
        // The cast throws ClassCastException for any renderer that is not an EmfRecordContext.
        EmfRecordContext ctx = (EmfRecordContext)renderer;
        ctx.setEmfMode();

        processRecord(ctx, metafile, cursen);
    }

    /**
     * Empty by default, so a subclass that does not override it gets only the mode switch from
     * execute.
     */
    protected void processRecord(EmfRecordContext ctx, Metafile metafile, int cursen)
            throws RenderException
    {
    }
}
