/*
 * Parses the 10-byte header of a compressed font image: a version byte that must be 3, then the
 * total length, the code block offset and the data block offset. The checks ensure 10 <=
 * codeBlockOffset <= dataBlockOffset <= data.length, which MtxFont relies on when it sizes its
 * block arrays.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.threading2.Assert;

class MtxHeader {
    public static final byte HEADER_SIZE = 10;

    public byte version;
    public int totalLength;
    public int codeBlockOffset;
    public int dataBlockOffset;

    /// <summary>
    /// Creates new instance of header
    /// </summary>
    // * <param name="data">Compressed data</param>
    public MtxHeader(byte[] data) {

        Assert.isTrue(data != null, "Data cannot be null");
        Assert.isTrue(data.length >= HEADER_SIZE, "Lenght of data array must be at least "+ HEADER_SIZE);

        version = data[0];
        if (version != 3) {
            throw new InvalidOperationException2("Version number must be "+ 3
                    + ". Maybe data is corrupted");
        }

        // Offsets and length are stored as 24-bit big-endian values
        int v = (int) (data[1] & 255) << 16 | (int) (data[2] & 255) << 8 | (int) (data[3] & 255);

        // For example, bytes 00 01 02 give 258; masking with 255 keeps bytes above 127 from
        // sign-extending.
        totalLength = v;

        v = (int) (data[4] & 255) << 16 | (int) (data[5] & 255) << 8 | (int) (data[6] & 255);

        codeBlockOffset = v;

        v = (int) (data[7] & 255) << 16 | (int) (data[8] & 255) << 8 | (int) (data[9] & 255);

        dataBlockOffset = v;

        if (codeBlockOffset < HEADER_SIZE) {
            throw new InvalidOperationException2("Offset of second block is less than header size. Maybe data is corrupted");
        }

        if (!(codeBlockOffset <= dataBlockOffset)) {
            throw new InvalidOperationException2("Offset of second block is more than offset of third block. Maybe data is corrupted");
        }

        // Only the data block offset is checked against data.length; totalLength is not.
        if (!(dataBlockOffset <= data.length)) {
            throw new InvalidOperationException2("Offset of third block is more total file length. Maybe data is corrupted");
        }
    }
}
