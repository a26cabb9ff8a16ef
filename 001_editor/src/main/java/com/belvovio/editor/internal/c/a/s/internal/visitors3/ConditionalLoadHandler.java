package com.belvovio.editor.internal.c.a.s.internal.visitors3;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChunkHandler;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.OffsetRecord;

public class ConditionalLoadHandler extends ChunkHandler {

    /**
     * Play the record.
     *
     * @param record        The emf record.
     * @param currentDevice Current device context.
     */
    @Override
    protected void visit(EmfRecord2 record, DeviceContext currentDevice) {
        OffsetRecord emr = (OffsetRecord) record;

        // The same X value from getOffset8 goes to the window extent when a clip path exists, else
        // to the colour map; only the clip-path branch refreshes the clip path.
        if (currentDevice.hasClipPath())
        {
            // Set the window extent.
            currentDevice.setWindowExtent(emr.getOffset8().getValue().getX());
            // Update the clip path.
            currentDevice.getClipPath().update();
        }
        else
        {
            // Set the colour map.
            currentDevice.setColorMap(emr.getOffset8().getValue().getX());
        }

    }
}
