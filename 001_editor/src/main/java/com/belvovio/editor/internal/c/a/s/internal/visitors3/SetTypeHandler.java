package com.belvovio.editor.internal.c.a.s.internal.visitors3;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChunkHandler;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.SaveDcRecord;

/// <summary>
/// The record restore handler.
/// </summary>
public class SetTypeHandler extends ChunkHandler {

    /**
     * Play the record.
     *
     * @param record        The emf record.
     * @param currentDevice Current device context.
     */
    @Override
    protected void visit(EmfRecord2 record, DeviceContext currentDevice) {
        // Restores a previously saved device state chosen by the record's saved DC value; this
        // pairs with the saveState calls made during playback.
        currentDevice.restoreState(((SaveDcRecord) record).getSavedDc());
    }
}
