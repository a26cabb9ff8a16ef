/*
 * Builds a rectangular clip region from the record's four shorts, maps it through the device
 * context's combined transform, and adds it to the clip held by the current position state.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.QuadShortRecordB;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

public class PathBoundsHandler extends RecordHandler {

    @Override
    public void handle(RecordBase record, RenderContext2 context, DeviceContext deviceContext) {
        QuadShortRecordB quadRecord = (QuadShortRecordB) record;
        // fromLTRB reads the values in reverse: fourth is left, third is top, second is right and
        // first is bottom.
        Rectangle2 bounds = Rectangle2.fromLTRB(quadRecord.getFourth(), quadRecord.getThird(), quadRecord.getSecond(), quadRecord.getFirst()).copy();
        ClipRegion clip = new ClipRegion(bounds.copy());
        clip.transform(deviceContext.getCombinedTransform());
        deviceContext.getPosition().addClipRegion(clip);
    }
}
