/*
 * Handles record type 20 by passing the integer value held by the IntRecord base to the rendering
 * context as the line cap.
 */
package com.belvovio.editor.internal.presentation.internal.emfrecords;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.IntRecord;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;

public final class Record20 extends IntRecord {
    @Override
    public int getRecordType() {
        return 20;
    }

    @Override
    protected void processRecord(EmfRecordContext context, Metafile metafile, int size) throws RenderException {
        context.setLineCap(value);
    }
}
