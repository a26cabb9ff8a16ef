/*
 * Hands the brush held by a brush-handle record to the device context through setStateDevice.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors3;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChunkHandler;
import com.belvovio.editor.internal.metafile.records9.BrushHandleRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

/**
 * Stores the colour adjustment the record carries (EMR_SETCOLORADJUSTMENT, type 23) in the context.
 */
public class OpacityVisitor extends ChunkHandler {
    @Override
    protected void visit(EmfRecord2 record, DeviceContext context) {
        // This cast throws ClassCastException for other record types, so only brush-handle records
        // may be routed here.
        BrushHandleRecord data = (BrushHandleRecord) record;
        context.setStateDevice(data.getBrush());
    }
}
