/*
 * Draws a line from the device's current point to the record's point and then moves the current
 * point there. It runs through RasterOpHandler, so the line follows the device's ROP2 setting,
 * including the offscreen path.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ShortPairRecordB;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;

/**
 * Draws a line from the current point to the record's point and moves the current point there.
 * Derives from RasterOpHandler.
 */
public class SetMapModeHandler extends RasterOpHandler {
    @Override
    public void applyRop(RecordBase record, RenderContext2 context, DeviceContext device) {
        final ShortPairRecordB setMapModeRecord = (ShortPairRecordB) record;
        // The record's second value is the x coordinate and its first value is the y coordinate.
        Vector2 finishPoint = new Vector2(setMapModeRecord.getSecond(), setMapModeRecord.getFirst());
        if (device.getPen() != null) {
            context.drawPointPair(device.getPen(), device.getCurrentPoint().copy(), finishPoint.copy());
        }
        // The current point moves even when there is no pen, so a chain of these records stays
        // connected once a pen is set.
        device.copyCurrentPoint(finishPoint.copy());
    }
}
