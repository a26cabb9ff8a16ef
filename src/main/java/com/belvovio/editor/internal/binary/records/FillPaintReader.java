/*
 * Reads a fill paint whose optional parts depend on the flags and on the bytes left in the record.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.e.internal.state.FillPaint;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

class FillPaintReader {

    private final int flags;
    private final int size;

    public FillPaintReader(int flags, int size) {
        this.flags = flags;
        this.size = size;
    }

    public final FillPaint readFillPaint(BinaryReader2 reader) {
        long start = reader.getStream().getPosition();
        FillPaint result = new FillPaint();

        // Bit value 2 in the flags marks an affine matrix at the front.
        if ((flags & 2) > 0) {
            result.setBrush(ValueReader.readAffineMatrix(reader));
        }

        int length = size - (int) (reader.getStream().getPosition() - start);
        // With size 60 and 24 bytes consumed, 36 remain, so image data is read; 24 or fewer leave
        // the paint unset.
        if (length > 24) {
            result.setPaint(new ImageRecordReader(null, length, length).readImageData(reader));
        }

        return result;
    }

}
