/*
 * Stores a ROP2 record's mode in the device context through setTextAlign.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors3;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChunkHandler;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.Rop2Record;

public class ValueVisitor extends ChunkHandler {
    @Override
    protected void visit(EmfRecord2 record, DeviceContext context) {
        // The cast throws ClassCastException for any record that is not a Rop2Record.
        Rop2Record data = (Rop2Record) record;
        context.setTextAlign(data.getRop2Mode());
    }
}
