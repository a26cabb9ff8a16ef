/*
 * Empty-payload record reporting type 0x44. Processing it calls endPath on the context and reads
 * neither the metafile nor the format argument.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathcommands;

import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.EmptyRecord;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;

/**
 * The command ShowText.
 */

public final class ShowTextCommand extends EmptyRecord {
    @Override
    public int getRecordType() {
        return 0x00000044;
    }

    @Override
    public void processRecord(EmfRecordContext context, Metafile metafile, int format)
            throws RenderException {
        context.endPath();
    }
}
