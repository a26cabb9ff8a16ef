package com.belvovio.editor.internal.c.a.s.internal.visitors3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChunkHandler;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.OriginRecord;

/// <summary>
/// The create from data handler.
/// </summary>
public class CreateFromDataHandler extends ChunkHandler {

    /**
     * Play the record.
     *
     * @param record        The emf record.
     * @param currentDevice Current device context.
     */
    @Override
    protected void visit(EmfRecord2 record, DeviceContext currentDevice) {

        OriginRecord emr = (OriginRecord) record;
        // Only the viewport origin X changes, taken from the record; Y is kept from the end of the
        // current viewport origin.
        currentDevice.setViewportOrg(new Rectangle2(emr.getOrigin().getValue().getX(), currentDevice.getViewportOrg().getEnd().getY()));
        // Applied again so the mapping uses the updated viewport origin.
        currentDevice.applyMapMode();
    }
}
