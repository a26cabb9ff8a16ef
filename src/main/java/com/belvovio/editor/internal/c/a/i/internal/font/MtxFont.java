package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.ArrayHelper3;

/**
 * Mtx font reader
 */
class MtxFont {
    public PfbHeader header;
    public byte[] dataBlock;
    public byte[] codeBlock;
    public byte[] tailBlock;

    /**
     * Create instance of class.
     *
     * @param fontData MTX font data
     */
    public MtxFont(byte[] fontData) {
        // fontData must not be null.
        Trace.assertTrueWithMessage(fontData != null, "Data can not be null");
        this.header = new PfbHeader(fontData);

        // Only version 3 is accepted.
        if (this.header.version != 3) {
            throw new InvalidOperationException("Mtx font version is incorrect. Supported '3' but was "
                    + this.header.version);
        }

        // The code block must be non-empty: thirdOffset has to be strictly greater than
        // secondOffset.
        if (this.header.thirdOffset <= this.header.secondOffset) {
            throw new InvalidOperationException("Incorrect structure of Mtx font. "
                    + "CodeBlockOffset less or equal to DataBlockOffset.");
        }

        // The data block starts at byte 10, so a secondOffset below 10 would give it a negative
        // size. thirdOffset may equal the data length, which leaves an empty tail block.
        if (this.header.secondOffset < 10 || this.header.thirdOffset > fontData.length) {
            throw new InvalidOperationException("Incorrect structure of Mtx font. "
                    + "Block offsets are outside of the font data.");
        }

        // For example, 100 bytes with offsets 30 and 70 give a 20-byte data block (bytes 10 to
        // 29), a 40-byte code block (30 to 69) and a 30-byte tail block (70 to 99). All three are
        // new arrays copied from fontData.
        this.dataBlock = new byte[this.header.secondOffset - 10];
        this.codeBlock = new byte[this.header.thirdOffset - this.header.secondOffset];
        this.tailBlock = new byte[fontData.length - this.header.thirdOffset];
        ArrayHelper3.blockCopy(ArrayHelper2.wrap(fontData), 10, ArrayHelper2.wrap(this.dataBlock), 0,
                this.dataBlock.length);
        ArrayHelper3.blockCopy(ArrayHelper2.wrap(fontData), this.header.secondOffset,
                ArrayHelper2.wrap(this.codeBlock), 0, this.codeBlock.length);
        ArrayHelper3.blockCopy(ArrayHelper2.wrap(fontData), this.header.thirdOffset,
                ArrayHelper2.wrap(this.tailBlock), 0, this.tailBlock.length);
    }
}
