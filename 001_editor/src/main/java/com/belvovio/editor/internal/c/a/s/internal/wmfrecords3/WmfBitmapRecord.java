/*
 * Builds a BitmapRecord from the stream: a DIB header through DibBitmapReader, a fixed 18-byte
 * block, then a pixel body whose length comes from the header's width, height and bit count. The
 * body length is checked against the record size before any body bytes are read. A failed check
 * returns false and leaves newRecord[0] unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.BitmapRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records2.DibBitmapReader;

public class WmfBitmapRecord extends RecordHandler {

    @Override
    public boolean handle(RecordBase[] newRecord, SeekableStream oldStream) {
        BitmapRecord bitmapRecord = new BitmapRecord(newRecord[0]);

        final BinaryReader2 reader = new BinaryReader2(oldStream);

        DibBitmapReader dibBitmapReader = new DibBitmapReader();
        // The header must come first, because the body length below is computed from its width,
        // height and bit count.
        bitmapRecord.setBitmap(dibBitmapReader.readBitmapHeader(reader));

        bitmapRecord.setHeader(reader.readBytes((int) 18));

        // rows are padded to 16-bit boundaries
        final long width = bitmapRecord.getBitmap().getWidth();
        final long height = bitmapRecord.getBitmap().getHeight();
        // Example: a width of 10 at 1 bit per pixel gives (10 + 15) >> 4 = 1 word, which is
        // shifted to 2 bytes per row.
        final long rowSize = ((width * (bitmapRecord.getBitmap().getBitCount() & 0xff) + 15) >> 4) << 1;
        // the image cannot be larger than the record that holds it (size in 16-bit words, 6-byte header)
        final long recordSize = Math.min((bitmapRecord.getOffset() & 0xffffffffL) * 2L - 6L, (long) Integer.MAX_VALUE);
        // Dividing recordSize by height, instead of multiplying, keeps the test free of overflow.
        // For an offset of 100, recordSize is 194, so a height of 10 allows rows of at most 19
        // bytes.
        if (width < 0 || height < 0 || recordSize < 0 || (height != 0 && rowSize > recordSize / height)) {
            Debug2.writeVerbose("Invalid bitmap dimensions for WmfBitmapRecord");
            return false;
        }
        // Passing the check means rowSize * height is at most recordSize, which is capped at
        // Integer.MAX_VALUE, so this cast cannot overflow.
        int imageSize = (int) (rowSize * height);
        bitmapRecord.setBody(reader.readBytes((int) imageSize));

        newRecord[0] = bitmapRecord;
        return true;
    }
}
