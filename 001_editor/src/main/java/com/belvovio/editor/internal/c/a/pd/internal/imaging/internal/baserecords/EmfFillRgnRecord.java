package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.RectRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * EMR_FILLRGN (type 71): bounds, region size, index of the brush object, region. Fills the region
 * with that brush; the brush selected before stays selected afterwards.
 */
public final class EmfFillRgnRecord extends Record {
    Rectangle bounds;
    int brushIndex;
    RectRegion region;

    @Override
    public void read(byte[] data, int offset, int size) throws ImageFormatException, IOException {
        this.bounds = BinaryIO.readRectangle(data, offset);
        offset += 16;
        // The region size is skipped: the region's own parsing decides how many bytes it takes.
        offset += 4;
        this.brushIndex = BinaryIO.readInt(data, offset);
        offset += 4;
        this.region = new RectRegion();
        this.region.readRegion(data, offset);
    }

    @Override
    public int getType() {
        return 71;
    }

    @Override
    public int getSize() {
        return 16 + 4 + 4 + this.region.getSize();
    }

    @Override
    public int write(byte[] data, int offset) {
        BinaryIO.writeRectangle(data, offset, this.bounds);
        offset += 16;
        BinaryIO.writeInt32(data, offset, this.region.getSize());
        offset += 4;
        BinaryIO.writeInt32(data, offset, this.brushIndex);
        offset += 4;
        return this.region.writeRegion(data, offset);
    }

    @Override
    protected void render(MetafileRenderer renderer, Metafile metafile, int recordNumber) throws ImageFormatException {
        // The brush is selected in a saved state, which is restored after the fill.
        renderer.saveState();
        renderer.selectObject(this.brushIndex);
        renderer.fillShape(this.region);
        renderer.restoreState(-1);
    }
}
