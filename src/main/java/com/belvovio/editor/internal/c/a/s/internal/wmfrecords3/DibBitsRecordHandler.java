/*
 * Parses a record into an ImageRecord in stream order: three signed shorts, an unsigned flags
 * word, an optional bounds block, a byte run padded to even length that is also decoded as a name,
 * and an optional trailing short array. The flags decide whether the bounds block is read.
 * getChannels sizes the byte run and the array. The record's size and start position decide
 * whether the array is present. The method always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.bmp2.ShortRectangle;
import com.belvovio.editor.internal.c.a.s.internal.readers2.PrimitiveArrayReader;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.ImageRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records2.BoundsRecordReader;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class DibBitsRecordHandler extends RecordHandler {
    public DibBitsRecordHandler() {
    }

    @Override
    public boolean handle(RecordBase[] record, SeekableStream stream) {
        ImageRecord dib = new ImageRecord(record[0]);
        BinaryReader2 reader = new BinaryReader2(stream);

        dib.setColorType(reader.readInt16());
        dib.setBitDepth(reader.readInt16());
        dib.setChannels(reader.readInt16());
        dib.setDataOffset(reader.readUInt16() & 0xFFFF);

        // Either the 4 bit or the 2 bit triggers the bounds read: flags 2, 4 or 6 read it, flags 8
        // skip it.
        if ((dib.getDataOffset() & 4) == 4 ||
                (dib.getDataOffset() & 2) == 2) {
            dib.setPalette((ShortRectangle) new BoundsRecordReader().readBounds(reader));
        }

        // Rounds the count up to even to keep the stream on a 16-bit boundary: 5 channels read 6
        // bytes, 4 read 4.
        int k = dib.getChannels() + (dib.getChannels() % 2);
        dib.setPixels(reader.readBytes(k));

        // Only the first getChannels() bytes are decoded, so the padding byte stays out of the
        // name.
        dib.setName(TextEncodings.getDefault().getString(dib.getPixels(), 0, dib.getChannels()));

        // Bytes left in the record; a trailing short array is read only when it holds exactly getChannels() values
        long lOffset = dib.getOffset() & 0xFFFFFFFFL;
        long l2Offset = (lOffset * 2) & 0xFFFFFFFFL;
        // For example, offset 20 gives 40 bytes; if 30 were consumed since the record start, 10
        // remain, d is 5, and the array is read only when getChannels() is 5.
        l2Offset -= (stream.getPosition() - (dib.getPosition() & 0xFFFFFFFFL));
        if (l2Offset > 0) {
            long d = l2Offset / 2;
            if (d == dib.getChannels()) {
                dib.setIndices(PrimitiveArrayReader.readShortArray(dib.getChannels(), reader));
            }
        }

        record[0] = dib;
        return true;
    }
}
