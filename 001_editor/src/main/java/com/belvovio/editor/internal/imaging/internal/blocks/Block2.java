package com.belvovio.editor.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.DjvuImage2;

/**
 * The DjVu BGjp chunk: a JPEG-coded page background. Nothing decodes it yet; the reader steps over the payload.
 */
public class Block2 extends DataBlock2
{
    public Block2(BinaryReader2 stream, DataBlock2 parent, DjvuImage2 owner)
    {
        super(stream, parent, owner);
    }
    
    @Override
    public int getType()
    {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types.BlockTypes.BLOCK;
    }
    
    @Override
    protected void readData(BinaryReader2 stream)
    {
        stream.setPosition8(stream.getPosition8() + getLength());
    }
}
