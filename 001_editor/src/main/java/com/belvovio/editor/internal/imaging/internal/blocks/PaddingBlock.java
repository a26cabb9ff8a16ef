/*
 * A container-typed block that reads nothing past its 4-byte name. Because isCompressed lists its
 * type, no length is read, and the length stays zero.
 */
package com.belvovio.editor.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types.BlockTypes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.DjvuImage2;

public class PaddingBlock extends NestedBlockContainer {
    public PaddingBlock(BinaryReader2 stream, DataBlock2 parent, DjvuImage2 owner) {
        super(stream, parent, owner);
    }

    @Override
    public int getType() {
        return BlockTypes.PADDING;
    }

    /**
     * Overrides the container's reading with nothing, so the reader stays where readHeader left
     * it.
     */
    @Override
    protected void readData(BinaryReader2 reader) {
    }
}
