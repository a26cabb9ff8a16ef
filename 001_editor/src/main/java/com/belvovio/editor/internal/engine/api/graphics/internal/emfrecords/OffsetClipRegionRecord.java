/*
 * Plays EMR_OFFSETCLIPRGN by moving the recorder's clip by the inherited point. The point's layout
 * and its input and output come from PointRecord.
 */
package com.belvovio.editor.internal.engine.api.graphics.internal.emfrecords;

import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.PointRecord;
import com.belvovio.editor.internal.emf.Metafile;

import java.awt.Point;

/**
 * EMR_OFFSETCLIPRGN: moves the clip by the offset in logical units.
 */
public final class OffsetClipRegionRecord extends PointRecord {

    public OffsetClipRegionRecord() {
    }

    public OffsetClipRegionRecord(int x, int y) {
        this.point = new Point(x, y);
    }

    @Override
    public int getDeclaredSize() {
        // Record type written to the header.
        return 26;
    }

    @Override
    protected void processRecord(EmfRecorder recorder, Metafile metafile, int index) throws MetafileException {
        // point must be set before playback, because both coordinates are read from it. They are
        // passed in logical units.
        recorder.offsetClipRegion(this.point.x, this.point.y);
    }
}
