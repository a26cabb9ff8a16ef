/*
 * Decodes a page's compressed hidden text layer. It keeps the parent's lazy decoding in
 * getExtractor and replaces only how the layer's bytes are produced: they are BZZ-decoded instead
 * of copied.
 */
package com.belvovio.editor.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.coding.BzzDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types.BlockTypes;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.DjvuImage2;

/**
 * The DjVu TXTz chunk: the hidden text layer of a page, BZZ-compressed.
 */
public class ImageInfoBlock extends FileHeaderBlock {
    public ImageInfoBlock(BinaryReader2 stream, DataBlock2 parent, DjvuImage2 owner) {
        super(stream, parent, owner);
    }

    @Override
    public int getType() {
        return BlockTypes.IMAGE_INFO;
    }

    @Override
    protected byte[] readText(BinaryReader2 reader) {
        // Decodes from the stream of the substream that getExtractor opens at the saved payload
        // offset and closes afterwards. The decompressed length can differ from getLength.
        return BzzDecoder.decode(reader.getStream());
    }
}
