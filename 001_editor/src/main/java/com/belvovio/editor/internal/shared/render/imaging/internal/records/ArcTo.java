/*
 * Holds a point record whose playback moves the render context's current position to that point
 * and draws nothing itself.
 */
package com.belvovio.editor.internal.shared.render.imaging.internal.records;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.records.core.PointRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

/**
 * WMF MOVETO record (0x0214): sets the current position without drawing.
 */
public final class ArcTo extends PointRecord {
    public ArcTo() {
    }

    /**
     * Both coordinates go to PointRecord, and render reads them back as point.x and point.y.
     */
    public ArcTo(int x, int y) {
        super(x, y);
    }

    @Override
    public int getRecordType() {
        return 0x0214;
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        context.moveToPoint(this.point.x, this.point.y);
        // The base render runs after the move, the same order the other records here follow.
        super.render(context, file, index);
    }
}
