package com.belvovio.editor.internal.c.a.s.internal.pathcommands;

import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.EmptyRecord;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;

/**
 * The command stroke.
 */
public class StrokeCommand extends EmptyRecord {
    @Override
    public int getRecordType() {
        // Record type this command answers to; it must differ from the other commands' types.
        return 0x0000003B;
    }

    @Override
    public void processRecord(EmfRecordContext context, Metafile metafile, int format) throws RenderException {
        // Opens a path bracket on the context; record data and format are not read.
        context.beginPath();
    }
}
