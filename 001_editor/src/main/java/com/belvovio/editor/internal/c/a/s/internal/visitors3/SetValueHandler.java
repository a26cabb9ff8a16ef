/*
 * Replays an ICM-mode record by passing its mode value to the device context's text justification
 * setter.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors3;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChunkHandler;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.IcmModeRecord;

public class SetValueHandler extends ChunkHandler {

    /**
     * Play the record.
     *
     * @param record        The emf record.
     * @param currentDevice Current device context.
     */
    @Override
    protected void visit(EmfRecord2 record, DeviceContext currentDevice) {
        // The cast throws ClassCastException for any record other than an IcmModeRecord; nothing
        // else on the device is touched.
        currentDevice.setTextJustification(((IcmModeRecord) record).getIcmMode());
    }
}
