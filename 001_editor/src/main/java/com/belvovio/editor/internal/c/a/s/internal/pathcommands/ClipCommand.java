/*
 * Path-command record with no payload that reports type 0x3D. Processing it closes the context's
 * current subpath; neither the metafile nor the format argument is read.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathcommands;

import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.EmptyRecord;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;

public final class ClipCommand extends EmptyRecord {
    @Override
    public int getRecordType() {
        return 0x0000003D;
    }

    @Override
    public void processRecord(EmfRecordContext context, Metafile metafile, int format)
            throws RenderException {
        context.closeSubpath();
    }
}
