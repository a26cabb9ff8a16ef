/*
 * Forwards a background-mode record's mode value into the device context through setBkColorRef.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors3;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChunkHandler;
import com.belvovio.editor.internal.metafile.records9.BackgroundModeRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class ColorVisitor extends ChunkHandler {
    @Override
    protected void visit(EmfRecord2 record, DeviceContext context) {
        // The cast throws ClassCastException if a record of another type is passed in.
        BackgroundModeRecord data = (BackgroundModeRecord) record;
        context.setBkColorRef(data.getBackgroundMode());
    }
}
