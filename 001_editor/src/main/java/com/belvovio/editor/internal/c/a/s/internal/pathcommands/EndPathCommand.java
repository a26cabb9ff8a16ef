/*
 * Empty-payload record reporting type 0x41. Processing it flattens the context's current path,
 * acting on path state the context already holds; the metafile and format arguments are not
 * consulted.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathcommands;

import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.EmptyRecord;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;

/**
 * The command EndPath.
 */

public final class EndPathCommand extends EmptyRecord {
    @Override
    public int getRecordType() {
        return 0x00000041;
    }

    @Override
    protected void processRecord(EmfRecordContext context, Metafile metafile, int format)
            throws RenderException {
        context.flattenPath();
    }
}
