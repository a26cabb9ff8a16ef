package com.belvovio.editor.internal.c.a.s.internal.visitors3;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChunkHandler;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.ObjectHandleRecord;

/// <summary>
/// The set flag handler.
/// </summary>
public class SetFlagHandler extends ChunkHandler {

    /**
     * Play the record.
     *
     * @param record        The emf record.
     * @param currentDevice Current device context.
     */
    @Override
    protected void visit(EmfRecord2 record, DeviceContext currentDevice) {
        // The record's object handle value is used as the layout setting and is passed through
        // without conversion or checks.
        currentDevice.setLayout(((ObjectHandleRecord) record).getObjectHandle());
    }
}
