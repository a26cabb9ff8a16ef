/*
 * Replays a miter-limit record by copying its value into the device context's miter limit.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors3;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChunkHandler;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.MiterLimitRecord;

public class ReturnValueHandler extends ChunkHandler {

    /**
     * Play the record.
     *
     * @param record        The emf record.
     * @param currentDevice Current device context.
     */
    @Override
    protected void visit(EmfRecord2 record, DeviceContext currentDevice) {
        // The cast throws ClassCastException if this handler is given any record that is not a
        // MiterLimitRecord.
        currentDevice.setMiterLimit(((MiterLimitRecord) record).getMiterLimit());
    }
}
