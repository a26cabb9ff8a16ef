/*
 * Replays an origin record by changing one coordinate of the device's window origin and then
 * reapplying the map mode.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChunkHandler;
import com.belvovio.editor.internal.metafile.records9.EmfOriginRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

/// <summary>
/// The context value handler.
/// </summary>
public class ContextValueHandler extends ChunkHandler {

    /**
     * Play the record.
     *
     * @param record        The emf record.
     * @param currentDevice Current device context.
     */
    @Override
    protected void visit(EmfRecord2 record, DeviceContext currentDevice) {

        Vector2 p = ((EmfOriginRecord) record).getOrigin().getValue().getX();
        // Takes the first coordinate from the record and keeps the second from the current window
        // origin's end point, so only one axis moves.
        currentDevice.setWindowOrg(new Rectangle2(p.getX(), currentDevice.getWindowOrg().getEnd().getY()));
        // Runs after the origin is replaced so the map mode is applied with the new value.
        currentDevice.applyMapMode();
    }
}
