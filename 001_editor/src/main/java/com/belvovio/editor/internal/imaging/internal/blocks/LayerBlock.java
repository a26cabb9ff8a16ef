/*
 * Records where the payload starts and skips it during parsing. The payload is decoded into a
 * PageImage the first time getContent is called, and the result is cached.
 */
package com.belvovio.editor.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types.BlockTypes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt.PageImage;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.DjvuImage2;

public class LayerBlock extends DataBlock2 {
    private PageImage content;
    private long startPosition;

    public LayerBlock(BinaryReader2 stream, DataBlock2 parent, DjvuImage2 owner) {
        super(stream, parent, owner);
    }

    @Override
    public int getType() {
        return BlockTypes.LAYER;
    }

    public PageImage getContent() {
        // A decode exception propagates to the caller and leaves content null, so the next call
        // decodes again.
        if (this.content == null) {
            this.content = this.loadContent();
        }
        return this.content;
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        this.startPosition = reader.getPosition8();
        // Moves the parent's reader past the payload by the header length.
        reader.setPosition8(reader.getPosition8() + this.getLength());
    }

    private PageImage loadContent() {
        // The substream is bounded to getLength bytes from startPosition and is closed whether or
        // not decoding succeeds.
        BinaryReader2 stream = this.getStream().substreamAt(this.startPosition, this.getLength());
        try {
            PageImage result = new PageImage();
            result.decode(stream);
            return result;
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }
}
