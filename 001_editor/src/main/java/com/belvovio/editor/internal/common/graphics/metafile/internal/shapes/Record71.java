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
 * EMR_FILLRGN: bounds (RectL), region data size, brush object index, then the region (RegionData).
 * The region is filled with that brush; the brush selected in the playback state is kept.
 */
public final class Record71 extends BaseRecord {
    Rectangle bounds;
    int brushIndex;
    WmfRegion2 region;

    @Override
    public void load(byte[] buffer, int offset, int recordSize) throws EmfException2, IOException {
        bounds = BinaryReader2.readRectangle(buffer, offset);
        offset += 16;
        // skip the region data size
        offset += 4;
        brushIndex = BinaryReader2.readInt(buffer, offset);
        offset += 4;
        region = new WmfRegion2();
        offset += region.readExtent(buffer, offset);
    }

    @Override
    public int getRecordType() {
        return 0x47;
    }

    @Override
    protected void renderRecord(GraphicsModeController g, Metafile metafile, int index) throws EmfException2 {
        g.saveState();
        try {
            g.selectObject(brushIndex);
            g.fillShape(region);
        } finally {
            g.restoreState(-1);
        }
    }
}
