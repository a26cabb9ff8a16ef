/*
 * Replays a size record by sending its two values to two separate device settings rather than
 * using them as one size.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors3;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChunkHandler;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.SizeRecord;

public class ExchangeHandler extends ChunkHandler {

    /**
     * Play the record.
     *
     * @param record        The emf record.
     * @param currentDevice Current device context.
     */
    @Override
    protected void visit(EmfRecord2 record, DeviceContext currentDevice) {

        SizeRecord emr = (SizeRecord) record;
        // Height feeds the map mode and width the background mode; the cast above throws
        // ClassCastException for any other record type.
        currentDevice.setMapMode(emr.getHeight());
        currentDevice.setBkMode(emr.getWidth());
    }
}
