/*
 * Reads an object index, an offset/size pair each for the bitmap header and bits, flags, a brush
 * index, a variable-length BrushRecord and a count-prefixed list of ints. It decodes the bitmap
 * only when its header offset is positive. processRecord hands all of these to a PenStyle and
 * stores it at the object index, so read must run first.
 */
package com.belvovio.editor.internal.c.a.s.internal.emf;

import com.belvovio.editor.internal.c.a.s.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.c.a.s.internal.bmp.PenStyle;
import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.metafile.records7.BrushRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;

import java.io.IOException;

public final class PolyPolygonRecord extends BaseRecord {
    int objectIndex;
    int flags;
    int brushIndex;
    BrushRecord brushObject;
    int[] pointIndices;
    BmpImage2 pathData;

    @Override
    public void read(byte[] data, int startPos, int endPos) throws RenderException, IOException {
        // offsets below are relative to the record start, 8 bytes before the data
        int pathDataStartPos = startPos - 8;
        objectIndex = ByteUtils.readInt(data, startPos);
        startPos = startPos + 4;
        int offBmi = ByteUtils.readInt(data, startPos);
        startPos = startPos + 4;
        int cbBmi = ByteUtils.readInt(data, startPos);
        startPos = startPos + 4;
        int offBits = ByteUtils.readInt(data, startPos);
        startPos = startPos + 4;
        int cbBits = ByteUtils.readInt(data, startPos);
        startPos = startPos + 4;
        flags = ByteUtils.readInt(data, startPos);
        startPos = startPos + 4;
        brushIndex = ByteUtils.readInt(data, startPos);
        startPos = startPos + 4;
        brushObject = new BrushRecord();
        // readPen returns the bytes it consumed, which moves the cursor past the brush whatever
        // its length.
        startPos = startPos + brushObject.readPen(data, startPos);
        int pointCount = ByteUtils.readInt(data, startPos);
        startPos = startPos + 4;
        // Comparing against the remaining bytes divided by four avoids the overflow that
        // multiplying a huge count could cause. With 40 bytes left, a count of 10 passes, while 11
        // or any negative count throws before allocation.
        if (pointCount < 0 || pointCount > (endPos - startPos) / 4) {
            throw new IOException("Invalid point count: " + pointCount);
        }
        pointIndices = new int[pointCount];
        for (int i = 0; i < pointCount; i++) {
            pointIndices[i] = ByteUtils.readInt(data, startPos);
            startPos = startPos + 4;
        }
        // With offBmi zero or negative no bitmap is decoded and pathData is not set, so after a
        // first read it is null when passed to PenStyle.
        if (offBmi > 0) {
            pathData = new BmpImage2();
            pathData.readDib(data, pathDataStartPos + offBmi, cbBmi, pathDataStartPos + offBits, cbBits);
        }
    }

    @Override
    public int getRecordType() {
        return 95;
    }

    @Override
    protected void processRecord(EmfRecordContext recordContext, Metafile metafile, int dataSize) throws RenderException {
        PenStyle polyPolygon = new PenStyle(flags, brushIndex, brushObject, pointIndices, pathData);
        recordContext.setObject(objectIndex, polyPolygon);
    }
}
