/*
 * Defers decoding of a color-table payload: readData only notes the start offset and skips
 * getLength() bytes so parsing moves on. getPattern builds a ColorTable from that range on its
 * first call and keeps it.
 */
package com.belvovio.editor.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.DjvuImage2;

public class PatternBlock extends DataBlock2
{
    private long dataOffset;
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorTable pattern;
    
    public PatternBlock(BinaryReader2 stream, DataBlock2 parent, DjvuImage2 owner)
    {
        super(stream, parent, owner);
    }
    
    @Override
    public int getType()
    {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types.BlockTypes.PATTERN;
    }
    
    public com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorTable getPattern()
    {
        return this.pattern == null ? (this.pattern = loadPattern()) : this.pattern;
    }
    
    public final void setPattern(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorTable value)
    {
        // Comparing through getPattern forces a load before the new table is stored; after storing
        // null, the next getPattern rebuilds the table from the stream.
        if (getPattern() != value)
        {
            this.pattern = value;
        }
    }
    
    @Override
    protected void readData(BinaryReader2 stream)
    {
        this.dataOffset = stream.getPosition8();
        stream.setPosition8(stream.getPosition8() + getLength());
    }
    
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorTable loadPattern()
    {
        // readData must already have set dataOffset, since the substream opens at that offset with
        // the block's full length.
        BinaryReader2 reader = getStream().substreamAt(this.dataOffset, getLength());
        try
        {
            return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorTable(reader);
        }
        finally
        {
            if (reader != null)
            {
                reader.dispose();
            }
        }
    }
}
