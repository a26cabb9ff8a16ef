/*
 * Plots a single pixel. It builds one point from the record's two short values, maps it through
 * the device transform, and sets that pixel in the clip region to the ARGB colour of the record
 * target's shape if the point falls inside the region's bounds.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.RefShortShortRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

/// Handles the clip point meta file record
public class ClipPointHandler extends RecordHandler {
    @Override
    public void handle(RecordBase record, RenderContext2 renderContext, DeviceContext deviceContext) {
        // get the record
        com.belvovio.editor.internal.c.a.s.internal.records5.RefShortShortRecord newRecord = (com.belvovio.editor.internal.c.a.s.internal.records5.RefShortShortRecord)record;

        Matrix2 transform = deviceContext.getDeviceTransform();
        // The record's second value becomes X and the first becomes Y, so first=5, second=10 gives
        // the point (10, 5) before the transform.
        PointF2[] pt = new PointF2[]{new PointF2(newRecord.getSecond(), newRecord.getFirst())};

        // The bounds check below reads pt[0] after this call, so it tests the transformed position
        // rather than the raw record values.
        transform.transformPoints(pt);

        // handle the clip point
        if (pt[0].getX() < deviceContext.getClipRegion().getWidth32() && pt[0].getY() < deviceContext.getClipRegion().getHeight20() && pt[0].getY() >= 0)
            deviceContext.getClipRegion().setPixel(TypeHelper.toInt(Float.valueOf(pt[0].getX()), 13), TypeHelper.toInt(Float.valueOf(pt[0].getY()), 13), newRecord.getTarget().getShape().toArgb());
    }
}
