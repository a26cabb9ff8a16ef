/*
 * Splits a compressed font image into three byte blocks after its header is parsed. The flags
 * block runs from byte 10 to codeBlockOffset, the code block runs to dataBlockOffset, and the data
 * block runs to the end of the array rather than to totalLength. MtxHeader rejects offsets that
 * are out of order or out of range, so these array lengths are never negative.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.threading2.Assert;

class MtxFont {
    public MtxHeader header;
    public byte[] flagsBlock;
    public byte[] codeBlock;
    public byte[] dataBlock;

    public MtxFont(byte[] data) {
        Assert.isTrue(data != null, "Data can not be null");
        this.header = new MtxHeader(data);
        if (this.header.version != 3) {
            throw new InvalidOperationException2("Mtx font version is incorrect. Supported '" + 3 + "' but was " + this.header.version);
        }
        // MtxHeader allows equal offsets, but this check also requires a non-empty code block.
        if (this.header.dataBlockOffset <= this.header.codeBlockOffset) {
            throw new InvalidOperationException2("Incorrect structure of Mtx font. CodeBlockOffset less or equal to DataBlockOffset.");
        }
        this.flagsBlock = new byte[this.header.codeBlockOffset - MtxHeader.HEADER_SIZE];
        this.codeBlock = new byte[this.header.dataBlockOffset - this.header.codeBlockOffset];
        this.dataBlock = new byte[data.length - this.header.dataBlockOffset];
        ArrayHelper2.copy(Array2.wrap(data), (int) (MtxHeader.HEADER_SIZE), Array2.wrap(this.flagsBlock), 0, this.flagsBlock.length);
        ArrayHelper2.copy(Array2.wrap(data), this.header.codeBlockOffset, Array2.wrap(this.codeBlock), 0, this.codeBlock.length);
        ArrayHelper2.copy(Array2.wrap(data), this.header.dataBlockOffset, Array2.wrap(this.dataBlock), 0, this.dataBlock.length);
    }
}
