/*
 * Keeps an entropy-coded payload undecoded during parsing: readData records where it starts and
 * skips its length, and getPath decodes it into EntropyData on first use and caches it.
 */
package com.belvovio.editor.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entropy.EntropyData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.DjvuImage2;

public class PathBlock extends DataBlock2
{
    private long dataOffset;
    private EntropyData path;
    
    public PathBlock(BinaryReader2 stream, DataBlock2 parent, DjvuImage2 owner)
    {
        super(stream, parent, owner);
    }
    
    @Override
    public int getType()
    {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types.BlockTypes.PATH;
    }
    
    public EntropyData getPath()
    {
        return this.path == null ? (this.path = loadPath()) : this.path;
    }
    
    public final void setPath(EntropyData value)
    {
        // getPath runs before the assignment, so setting a value on an unloaded block still
        // decodes the stored payload first; after setting null, the next getPath decodes the
        // payload again.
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
    
    private EntropyData loadPath()
    {
        // The substream covers this block's recorded payload and is disposed whether or not
        // decoding throws.
        BinaryReader2 reader = getStream().substreamAt(this.dataOffset, getLength());
        try
        {
            EntropyData newPath = new EntropyData();
            newPath.readData(reader);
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
