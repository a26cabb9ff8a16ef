/*
 * Reads a paint-region record and fills its region at playback. load reads the bounds, skips the
 * size field and lets WmfRegion2 parse the region data. renderRecord fills the region with
 * whatever brush the controller has selected, unlike the fill-region record, which selects its own
 * brush and restores state around the fill.
 */
package com.belvovio.editor.internal.common.graphics.metafile.internal.shapes;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import com.belvovio.editor.internal.fonts.model.WmfRegion2;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * EMR_PAINTRGN: bounds (RectL), region data size, then the region (RegionData), filled with the
 * selected brush.
 */
public final class Record74 extends BaseRecord {
    Rectangle bounds;
    WmfRegion2 region;

    @Override
    public void load(byte[] buffer, int offset, int recordSize) throws EmfException2, IOException {
        bounds = BinaryReader2.readRectangle(buffer, offset);
        offset += 16;
        // skip the region data size
        offset += 4;
        region = new WmfRegion2();
        // readExtent returns the number of bytes it consumed, which moves offset past the region
        // data.
        offset += region.readExtent(buffer, offset);
    }

    @Override
    public int getRecordType() {
        return 0x4A;
    }

    @Override
    protected void renderRecord(GraphicsModeController g, Metafile metafile, int index) throws EmfException2 {
        g.fillShape(region);
    }
}
