/*
 * Writes a GIF extension block: the 0x21 introducer, the label byte, then the data as sub-blocks.
 * The no-argument constructor leaves the label at zero and the data null.
 */
package com.belvovio.editor.internal.c.a.e.internal.gif.blocks;

import com.belvovio.editor.internal.gif.blocks.AbstractBlock;
import com.belvovio.editor.internal.gif.blocks.GifStreamUtil;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class GenericExtensionBlock extends AbstractBlock {

    private byte label;
    private byte[] data;

    public GenericExtensionBlock() {
    }

    /**
     * The array is stored as given, without a copy.
     */
    public GenericExtensionBlock(byte label, byte[] data) {
        this.label = label;
        this.data = data;
    }

    @Override
    public void writeTo2(Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // 0x21: extension introducer
        stream.writeByte((byte) 33);
        stream.writeByte(this.label);

        // With null data, only a lone terminator follows the label, which gives an empty
        // extension.
        if (this.data != null) {
            GifStreamUtil.writeSubBlocks(this.data, stream);
        } else {
            // block terminator
            stream.writeByte((byte) 0x00);
        }
    }
}
