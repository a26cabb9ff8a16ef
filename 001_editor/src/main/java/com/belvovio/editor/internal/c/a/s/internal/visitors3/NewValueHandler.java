/*
 * Replays an extent record by replacing the second coordinate of the device's window origin with
 * the record's Y value, then reapplying the map mode.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChunkHandler;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.ExtentRecord;

public class NewValueHandler extends ChunkHandler {

    /**
     * Play the record.
     *
     * @param record        The emf record.
     * @param currentDevice Current device context.
     */
    @Override
    protected void visit(EmfRecord2 record, DeviceContext currentDevice) {

        ExtentRecord emr = (ExtentRecord) record;
        // Keeps the current start X, so only the Y changes; ContextValueHandler does the converse,
        // replacing the first coordinate and keeping the second.
        currentDevice.setWindowOrg(new Rectangle2(currentDevice.getWindowOrg().getStart().getX(), emr.getExtent().getValue().getY()));
        currentDevice.applyMapMode();
    }
}
