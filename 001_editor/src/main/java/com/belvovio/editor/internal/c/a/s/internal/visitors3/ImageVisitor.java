/*
 * Copies a long-value record's value into the device context through setCharExtra.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors3;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChunkHandler;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.LongValueRecord;

public class ImageVisitor extends ChunkHandler {
    @Override
    protected void visit(EmfRecord2 record, DeviceContext context) {
        // A record of another type fails this cast with ClassCastException.
        LongValueRecord data = (LongValueRecord) record;
        context.setCharExtra(data.getValue());
    }
}
