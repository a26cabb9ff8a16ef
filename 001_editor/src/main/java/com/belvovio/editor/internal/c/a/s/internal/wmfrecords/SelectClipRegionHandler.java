/*
 * Sets the device clip from a rectangle in the record. The rectangle becomes a clip region, is
 * transformed by the render context's current transform combined with the device's combined
 * transform, and is stored on the device position.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.records5.FrameRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

/**
 * Handles selection of the clip region.
 * Derives from RecordHandler.
 */
public class SelectClipRegionHandler extends RecordHandler {

    @Override
    public void handle(RecordBase record, RenderContext2 context, DeviceContext device) {
        final FrameRecord selectClipRegionRecord = (FrameRecord) record;
        // fromLTRB receives the record's bottom, right, top and left values in that order, so each
        // edge of the rectangle comes from the field named in that position.
        Rectangle2 selectClipRegionRectangle = Rectangle2.fromLTRB(
            selectClipRegionRecord.getBottom(),
            selectClipRegionRecord.getRight(),
            selectClipRegionRecord.getTop(),
            selectClipRegionRecord.getLeft()
        ).copyRect();

        ClipRegion clipRegion = new ClipRegion(selectClipRegionRectangle.copyRect());
        Matrix2 matrix = context.getTransform10();
        // The device's combined transform is applied to the context matrix before the region uses
        // it, so the stored clip follows both transforms.
        matrix.transform(device.getCombinedTransform());

        clipRegion.transform(matrix);
        device.getPosition().setClip(clipRegion);
    }
}
