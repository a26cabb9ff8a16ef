/*
 * Reads, writes and plays back a record that holds a bounding rectangle and a RectRegion. Playback
 * passes only the region to the recorder's fillShape, and the stored bounds are used only when
 * writing. The bytes are laid out as 16 bytes of bounds, a 4-byte length, then whatever RectRegion
 * itself reads and writes.
 */
package com.belvovio.editor.internal.engine.api.graphics.internal.shapes;

import com.belvovio.editor.internal.c.a.i.internal.graphics.RectRegion;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.emf.Metafile;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * EMR_PAINTRGN: fills the region with the selected brush.
 * Layout: the bounds, the size of the region data, then the region data.
 */
public final class PaintRegionRecord extends Record {
    private Rectangle bounds;
    private RectRegion region;

    /**
     * Leaves bounds and region null, so read or the other constructor must run before getSize,
     * write or processRecord.
     */
    public PaintRegionRecord() {
    }

    public PaintRegionRecord(RectRegion region) {
        this.region = region;
        // The bounds are taken from the region, so the bounds written out agree with the region
        // passed in here.
        this.bounds = region.getBounds();
    }

    @Override
    public void read(byte[] data, int offset, int recordSize) throws MetafileException, IOException {
        this.bounds = ByteUtil.readRect(data, offset);
        offset += 16;
        // the size of the region data, which readFrom finds from the data itself
        offset += 4;
        this.region = new RectRegion();
        this.region.readFrom(data, offset);
    }

    @Override
    public int getDeclaredSize() {
        return 74;
    }

    @Override
    public int getSize() {
        // The 20 covers the 16-byte bounds and the 4-byte length field; for example, a region
        // reporting 32 bytes gives 52.
        return 20 + this.region.getSize();
    }

    @Override
    public int write(byte[] data, int offset) {
        ByteUtil.writeRect(data, offset, this.bounds);
        offset += 16;
        // The length field is computed again from the current region rather than kept from read.
        ByteUtil.writeInt(data, offset, this.region.getSize());
        offset += 4;
        // Returns the offset that writeTo returns, which is the end of the region bytes.
        offset = this.region.writeTo(data, offset);
        return offset;
    }

    @Override
    protected void processRecord(EmfRecorder recorder, Metafile metafile, int index) throws MetafileException {
        recorder.fillShape(this.region);
    }
}
