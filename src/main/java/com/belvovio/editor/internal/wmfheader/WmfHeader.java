/*
 * Parses the standard metafile header. Any bytes beyond its 18-byte fixed part are kept in
 * extraData, so getSize can report the declared header length in words.
 */
package com.belvovio.editor.internal.wmfheader;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;

public final class WmfHeader {
    /**
     * These defaults hold until read overwrites them.
     */
    short type = 1;
    short version = 768;
    int fileSize;
    short objectCount;
    int maxRecordSize;
    byte[] extraData;

    public final int read(byte[] data, int offset) throws EmfException2 {
        int start = offset;
        this.type = BinaryReader2.readShort(data, offset);
        offset += 2;
        // Only types 1 and 2 are accepted, and the declared size must be at least 9 words, which
        // covers the 18 fixed bytes read below.
        if (this.type >= 1 && this.type <= 2) {
            // header size in 16-bit words
            short headerSize = BinaryReader2.readShort(data, offset);
            offset += 2;
            if (headerSize < 9) {
                throw new EmfException2("Error reading WMFHeader.");
            } else {
                this.version = BinaryReader2.readShort(data, offset);
                offset += 2;
                this.fileSize = BinaryReader2.readInt(data, offset);
                offset += 4;
                this.objectCount = BinaryReader2.readShort(data, offset);
                offset += 2;
                this.maxRecordSize = BinaryReader2.readInt(data, offset);
                offset += 4;
                // Skips a 16-bit field that is not kept.
                offset += 2;
                int headerBytes = headerSize * 2;
                // With a declared size of 10 words, headerBytes is 20 and 18 bytes have been read,
                // so 2 extra bytes are copied. Returning headerBytes instead of 18 lets the caller
                // skip the whole declared header.
                if (offset - start < headerBytes) {
                    this.extraData = new byte[headerBytes - offset + start];
                    System.arraycopy(data, offset, this.extraData, 0, this.extraData.length);
                }

                return headerBytes;
            }
        } else {
            throw new EmfException2("Error reading WMFHeader.");
        }
    }

    public final short getSize() {
        return (short) (9 + (this.extraData != null ? this.extraData.length / 2 : 0));
    }

    public final int getFileSize() {
        return this.fileSize;
    }
}
