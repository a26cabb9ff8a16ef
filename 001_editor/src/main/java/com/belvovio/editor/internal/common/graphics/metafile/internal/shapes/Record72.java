package com.belvovio.editor.internal.common.graphics.metafile.internal.shapes;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import com.belvovio.editor.internal.fonts.model.WmfRegion2;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.io.IOException;

/**
 * EMR_FRAMERGN: bounds (RectL), region data size, brush object index, frame width and height
 * (SizeL), then the region (RegionData). The border of the region, width units wide on the
 * vertical edges and height units on the horizontal ones, is filled with that brush; the brush
 * selected in the playback state is kept.
 */
public final class Record72 extends BaseRecord {
    Rectangle bounds;
    int brushIndex;
    Dimension frameSize;
    WmfRegion2 region;

    @Override
    public void load(byte[] buffer, int offset, int recordSize) throws EmfException2, IOException {
        bounds = BinaryReader2.readRectangle(buffer, offset);
        offset += 16;
        // skip the region data size
        offset += 4;
        brushIndex = BinaryReader2.readInt(buffer, offset);
        offset += 4;
        frameSize = BinaryReader2.readDimension(buffer, offset);
        offset += 8;
        region = new WmfRegion2();
        offset += region.readExtent(buffer, offset);
    }

    @Override
    public int getRecordType() {
        return 0x48;
    }

    @Override
    protected void renderRecord(GraphicsModeController g, Metafile metafile, int index) throws EmfException2 {
        // The inner part is the region shrunk by the frame size: the points whose neighbours
        // width units left and right and height units up and down all lie in the region.
        Area frame = new Area(region);
        Area inner = new Area(region);
        inner.intersect(new Area(AffineTransform.getTranslateInstance(frameSize.width, 0).createTransformedShape(region)));
        inner.intersect(new Area(AffineTransform.getTranslateInstance(-frameSize.width, 0).createTransformedShape(region)));
        inner.intersect(new Area(AffineTransform.getTranslateInstance(0, frameSize.height).createTransformedShape(region)));
        inner.intersect(new Area(AffineTransform.getTranslateInstance(0, -frameSize.height).createTransformedShape(region)));
        frame.subtract(inner);

        g.saveState();
        try {
            g.selectObject(brushIndex);
            g.fillShape(frame);
        } finally {
            g.restoreState(-1);
        }
    }
}
