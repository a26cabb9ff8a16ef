package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.RectRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.io.IOException;

/**
 * EMR_FRAMEREGION (type 72): bounds, region size, index of the brush object, frame width and
 * height, region. Paints a border of that width (left and right) and height (top and bottom)
 * inside the edge of the region with that brush; the brush selected before stays selected.
 */
public final class EmfFrameRgnRecord extends Record {
    Rectangle bounds;
    int brushIndex;
    Dimension frameSize;
    RectRegion region;

    @Override
    public void read(byte[] data, int offset, int size) throws ImageFormatException, IOException {
        this.bounds = BinaryIO.readRectangle(data, offset);
        offset += 16;
        // The region size is skipped: the region's own parsing decides how many bytes it takes.
        offset += 4;
        this.brushIndex = BinaryIO.readInt(data, offset);
        offset += 4;
        this.frameSize = BinaryIO.readDimension(data, offset);
        offset += 8;
        this.region = new RectRegion();
        this.region.readRegion(data, offset);
    }

    @Override
    public int getType() {
        return 72;
    }

    @Override
    public int getSize() {
        return 16 + 4 + 4 + 8 + this.region.getSize();
    }

    @Override
    public int write(byte[] data, int offset) {
        BinaryIO.writeRectangle(data, offset, this.bounds);
        offset += 16;
        BinaryIO.writeInt32(data, offset, this.region.getSize());
        offset += 4;
        BinaryIO.writeInt32(data, offset, this.brushIndex);
        offset += 4;
        BinaryIO.writeDimension(data, offset, this.frameSize);
        offset += 8;
        return this.region.writeRegion(data, offset);
    }

    @Override
    protected void render(MetafileRenderer renderer, Metafile metafile, int recordNumber) throws ImageFormatException {
        // The inside is what stays of the region when it is moved by the frame width and height
        // in each direction; the frame is the rest of the region.
        Area frame = new Area(this.region);
        Area inside = new Area(this.region);
        int w = Math.abs(this.frameSize.width);
        int h = Math.abs(this.frameSize.height);
        inside.intersect(frame.createTransformedArea(AffineTransform.getTranslateInstance(w, 0)));
        inside.intersect(frame.createTransformedArea(AffineTransform.getTranslateInstance(-w, 0)));
        inside.intersect(frame.createTransformedArea(AffineTransform.getTranslateInstance(0, h)));
        inside.intersect(frame.createTransformedArea(AffineTransform.getTranslateInstance(0, -h)));
        frame.subtract(inside);
        renderer.saveState();
        renderer.selectObject(this.brushIndex);
        renderer.fillShape(frame);
        renderer.restoreState(-1);
    }
}
