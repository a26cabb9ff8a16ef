/*
 * Holds an x and a y numerator and denominator. It reads and writes them as four consecutive
 * 4-byte ints in the order xNum, xDenom, yNum, yDenom, and on playback passes them to the
 * recorder's scaleWindowExtent. getSize is fixed at 16 to match that layout.
 */
package com.belvovio.editor.internal.engine.api.graphics.internal.emfsettings;

import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.emf.Metafile;

import java.io.IOException;

/**
 * EMR_SCALEWINDOWEXTEX: scales the window extents by xNum / xDenom and yNum / yDenom.
 */
public final class ScaleWindowExtRecord extends Record {
    private int xNum;
    private int xDenom;
    private int yNum;
    private int yDenom;

    /**
     * All four fields stay zero until read or the four-argument constructor sets them.
     */
    public ScaleWindowExtRecord() {
    }

    public ScaleWindowExtRecord(int xNum, int xDenom, int yNum, int yDenom) {
        this.xNum = xNum;
        this.xDenom = xDenom;
        this.yNum = yNum;
        this.yDenom = yDenom;
    }

    @Override
    public void read(byte[] data, int offset, int recordSize) throws MetafileException, IOException {
        this.xNum = ByteUtil.readInt(data, offset);
        offset += 4;
        this.xDenom = ByteUtil.readInt(data, offset);
        offset += 4;
        this.yNum = ByteUtil.readInt(data, offset);
        offset += 4;
        this.yDenom = ByteUtil.readInt(data, offset);
    }

    @Override
    public int getDeclaredSize() {
        return 32;
    }

    @Override
    public int getSize() {
        return 16;
    }

    @Override
    public int write(byte[] data, int offset) {
        // Writes in the same field order as read, so a written record reads back unchanged;
        // starting at offset 8, this returns 24.
        ByteUtil.writeInt(data, offset, this.xNum);
        offset += 4;
        ByteUtil.writeInt(data, offset, this.xDenom);
        offset += 4;
        ByteUtil.writeInt(data, offset, this.yNum);
        offset += 4;
        ByteUtil.writeInt(data, offset, this.yDenom);
        offset += 4;
        return offset;
    }

    @Override
    protected void processRecord(EmfRecorder recorder, Metafile metafile, int index) throws MetafileException {
        // Arguments go out as x numerator, x denominator, y numerator, y denominator, the order in
        // which they were read.
        recorder.scaleWindowExtent(this.xNum, this.xDenom, this.yNum, this.yDenom);
    }
}
