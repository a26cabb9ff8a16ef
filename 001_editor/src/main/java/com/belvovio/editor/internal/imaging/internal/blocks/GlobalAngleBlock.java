/*
 * A container block with its own type code whose readData does nothing, so, unlike
 * NestedBlockContainer, it parses no child blocks from its data; a no-argument constructor also
 * allows building one without a stream.
 */
package com.belvovio.editor.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.DjvuImage2;

public class GlobalAngleBlock extends NestedBlockContainer
{
    public GlobalAngleBlock()
    { }
    
    public GlobalAngleBlock(BinaryReader2 stream, DataBlock2 parent, DjvuImage2 owner)
    {
        super(stream, parent, owner);
    }
    
    @Override
    public int getType()
    {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types.BlockTypes.GLOBAL_ANGLE;
    }
    
    @Override
    protected void readData(BinaryReader2 stream)
    { }
}
