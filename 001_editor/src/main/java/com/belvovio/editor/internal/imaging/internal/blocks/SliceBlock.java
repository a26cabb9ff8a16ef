/*
 * Represents a block whose payload is never read: readData moves the stream past getLength() bytes
 * and stores nothing, so only the type and the inherited header values remain available.
 */
package com.belvovio.editor.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.DjvuImage2;

public class SliceBlock extends DataBlock2
{
    public SliceBlock(BinaryReader2 stream, DataBlock2 parent, DjvuImage2 owner)
    {
        super(stream, parent, owner);
    }
    
    @Override
    public int getType()
    {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types.BlockTypes.SLICE;
    }
    
    @Override
    protected void readData(BinaryReader2 stream)
    {
        stream.setPosition8(stream.getPosition8() + getLength());
    }
}
