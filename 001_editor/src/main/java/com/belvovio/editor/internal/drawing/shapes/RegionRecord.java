/*
 * Holds a rectangle region with its bounds and a combine mode, written with the region's own size
 * in front of the region bytes. When processed, it selects the object at combineMode and fills the
 * region with it between saveState and popStates.
 */
package com.belvovio.editor.internal.drawing.shapes;

import com.belvovio.editor.internal.c.a.i.internal.graphics.RectRegion;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.emf.Metafile;

import java.awt.Rectangle;
import java.io.IOException;

public final class RegionRecord extends Record {

    int combineMode;
    RectRegion region;
    Rectangle bounds;

    @Override
    public void setIndices(int[] pool) {
        combineMode = mapIndex(pool, combineMode);
    }


    public RegionRecord() {
    }

    /**
     * Bounds are taken from the region, so they start out matching it.
     */
    public RegionRecord(RectRegion region, int mode) {
        this.region = region;
        this.combineMode = mode;
        this.bounds = region.getBounds();
    }

    @Override
    public void read(byte[] data, int offset, int count) throws MetafileException, IOException {
        bounds = ByteUtil.readRect(data, offset);
        offset += 16;
        // skip the region data size
        offset += 4;
        combineMode = ByteUtil.readInt(data, offset);
        offset += 4;
        region = new RectRegion();
        offset += region.readFrom(data, offset);
    }

    @Override
    public int getDeclaredSize() {
        return 71;
    }

    @Override
    public int getSize() {
        // 16 bytes of bounds, 4 of size and 4 of mode come before the region. The region must
        // already be set.
        return 24 + region.getSize();
    }

    @Override
    public int write(byte[] data, int offset) {
        ByteUtil.writeRect(data, offset, bounds);
        offset += 16;
        ByteUtil.writeInt(data, offset, region.getSize());
        offset += 4;
        ByteUtil.writeInt(data, offset, combineMode);
        offset += 4;
        offset = region.writeTo(data, offset);
        return offset;
    }


    @Override
    protected void processRecord(EmfRecorder recorder, Metafile metafile, int state) throws MetafileException {
        // saveState and popStates are paired around the selection, so the selected object is set
        // up only for this fill.
        recorder.saveState();
        recorder.selectObject(combineMode);
        recorder.fillShape(region);
        recorder.popStates(-1);
    }

}
