package com.belvovio.editor.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.DjvuImage2;

/**
 * The DjVu INCL chunk: the id of an included file, for example the shared shape dictionary that
 * ContentBlock looks up.
 */
public class UnicodeStringBlock extends DataBlock2
{
    private String value;
    
    public UnicodeStringBlock(BinaryReader2 stream, DataBlock2 parent, DjvuImage2 owner)
    {
        super(stream, parent, owner);
    }
    
    UnicodeStringBlock()
    {
    
    }
    
    @Override
    public int getType()
    {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types.BlockTypes.UNICODE_STRING;
    }
    
    public String getValue()
    {
        return this.value;
    }
    
    @Override
    protected void readData(BinaryReader2 stream)
    {
        this.value = stream.readString(getLength());
    }
}
