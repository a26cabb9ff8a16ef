/*
 * Reads one CFF INDEX through a FontDataReader: a count, an offset size, count+1 offsets and the
 * data block they address, kept whole as a byte array.
 */
package com.belvovio.editor.internal.c.a.i.internal.fonts2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class CffIndex {

    private final FontDataReader reader;
    private final short offSize;
    private final int[] offsets;
    private final byte[] data;
    private final int count;
    
    CffIndex(FontDataReader reader) {
        this.reader = reader;
        this.count = reader.readCount();
        this.offSize = reader.readOffSize();
        this.offsets = reader.readOffsets(offSize, count + 1);
        // Offsets start at 1, so the last offset minus one is the data length; offsets 1, 4 and 9
        // give 8 bytes.
        int length = offsets[count] - 1;
        Stream input = reader.getStream().getStream();
        if (length < 0 || length > input.getLength() - input.getPosition())
        {
            throw new InvalidOperationException("Invalid CFF index data size.");
        }
        this.data = reader.getStream().readBytes(length);
    }

    byte[] getData() {
        return data;
    }
}
