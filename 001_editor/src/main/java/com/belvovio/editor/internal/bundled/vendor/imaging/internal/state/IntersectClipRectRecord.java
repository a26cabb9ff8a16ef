/*
 * Plays the WMF intersect-clip record by combining the rectangle held in bounds with the current
 * clip through the context, then running the base render.
 */
package com.belvovio.editor.internal.bundled.vendor.imaging.internal.state;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.records.core.RectangleRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

import java.awt.Rectangle;

/**
 * WMF INTERSECTCLIPRECT record (0x0416): intersects the clip with the rectangle (logical units, stored bottom, right, top, left).
 */
public final class IntersectClipRectRecord extends RectangleRecord {
    public IntersectClipRectRecord() {
    }

    public IntersectClipRectRecord(Rectangle bounds) {
        super(bounds);
    }

    @Override
    public int getRecordType() {
        return 0x0416;
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        // Mode 1 here, against 4 in ExcludeClipRectRecord, is all that separates the two records;
        // both keep bounds in logical units as parsed by RectangleRecord.
        context.combineClipRect(this.bounds, 1);
        super.render(context, file, index);
    }
}
