package com.belvovio.editor.internal.c.a.s.internal.visitors3;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChunkHandler;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.ReferenceRecord;

/// <summary>
/// The pass through handler
/// </summary>
public class PassThroughHandler extends ChunkHandler {

    /**
     * Play the record.
     *
     * @param record        The emf record.
     * @param currentDevice Current device context.
     */
    @Override
    protected void visit(EmfRecord2 record, DeviceContext currentDevice) {

        ReferenceRecord emr = (ReferenceRecord) record;
        // The referenced record is played through the current device context instead of being
        // handled here, and this handler keeps no state.
        currentDevice.playRecord(emr.getReference());
    }
}
