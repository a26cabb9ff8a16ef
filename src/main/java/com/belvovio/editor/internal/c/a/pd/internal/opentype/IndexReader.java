/*
 * Reads a CFF INDEX from the current stream position into the given CffIndex. It reads a 16-bit
 * count, and, when the count is non-zero, an offset size, count+1 offsets of that size and the
 * data bytes. The start and end positions are recorded on the index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.opentype.FontParseException2;
import java.io.ByteArrayOutputStream;

class IndexReader {

    private FontStreamReader reader;

    public IndexReader(FontStreamReader reader) {
        this.reader = reader;
    }

    void readIndex(CffIndex index) {
        index.setPosition(reader.getPosition());
        index.setCount(reader.readUInt16Strict());
        if (index.getCount() > 0) {
            index.setOffSize(reader.readByteStrict());
            // There is one more offset than there are items, because the last offset marks the end
            // of the data.
            index.setOffsets(new int[index.getCount() + 1]);
            for (int i = 0; i <= index.getCount(); i++) {
                index.getOffsets()[i] = reader.readUInt(index.getOffSize() & 0xFF);
            }
            // Offsets are 1-based, so the data length is the last offset minus one; for example, a
            // last offset of 11 gives 10 bytes. A last offset of 0 is rejected.
            int dataSize = index.getOffsets()[index.getOffsets().length - 1] - 1;
            if (dataSize < 0) {
                throw new FontParseException2("Invalid offset in CFF INDEX.");
            }
            // the buffer grows with the bytes actually read from the stream
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            for (int j = 0; j < dataSize; j++) {
                data.write(reader.readByte());
            }
            index.setData(data.toByteArray());
        }
        // The end position is the last byte consumed. For an empty index, that is the second count
        // byte.
        index.setEndPosition(reader.getPosition() - 1);
    }
}
