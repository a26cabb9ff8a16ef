/*
 * Handles a record by discarding the current clip: a fresh ClipRegion is built, carried into
 * device space by the combined transform followed by the surface transform, and installed as the
 * clip. The record's own data is not read.
 */
package com.belvovio.editor.internal.c.a.s.internal.clipping;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.MetafileRecord;

public class ClearPathHandler extends MetafileRecord {
    @Override
    protected void process(EmfPlusRecord2 record, GraphicsContext2 support) {
        // replace the clip with a new default region
        ClipRegion region = new ClipRegion();
        Matrix2 pen = support.getCombinedTransform();
        pen.multiply(support.getSurfaceTransform(), 1);

        region.transform(pen);
        support.setClipRegion(region);
    }
}
