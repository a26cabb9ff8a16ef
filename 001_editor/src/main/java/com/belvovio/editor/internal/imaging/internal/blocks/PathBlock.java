package com.belvovio.editor.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entropy.PathData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.DjvuImage2;

public class PathBlock extends DataBlock2
{
    private long dataOffset;
    private PathData path;
    
    public PathBlock(BinaryReader2 stream, DataBlock2 parent, DjvuImage2 owner)
    {
        super(stream, parent, owner);
    }
    
    @Override
    public int getType()
    {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocktypes.BlockType.PATH;
    }
    
    public PathData getPath()
    {
        return this.path == null ? (this.path = loadPath()) : this.path;
    }
    
    public final void setPath(PathData value)
    {
        if (getPath() != value)
        {
            this.path = value;
        }
    }
    
    @Override
    protected void readData(BinaryReader2 stream)
    {
        this.dataOffset = stream.getPosition8();
        stream.setPosition8(stream.getPosition8() + getLength());
    }
    
    private PathData loadPath()
    {
        BinaryReader2 reader = getStream().substreamAt(this.dataOffset, getLength());
        try
        {
            PathData newPath = new PathData();
            newPath.read(reader);
            return newPath;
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
