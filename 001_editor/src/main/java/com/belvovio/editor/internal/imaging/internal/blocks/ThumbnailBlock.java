/*
 * Decodes an ImageGroup from its payload on demand: readData saves the payload offset and skips
 * past it, and getThumbnail decodes on its first call and caches the result.
 */
package com.belvovio.editor.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt.ImageGroup;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.DjvuImage2;

/**
 * The DjVu Djbz chunk: a JB2 shape dictionary shared by the Sjbz chunks that include it.
 */
public class ThumbnailBlock extends DataBlock2
{
    private long dataOffset;
    private ImageGroup thumbnail;
    
    public ThumbnailBlock()
    {
    
    }
    
    public ThumbnailBlock(BinaryReader2 stream, DataBlock2 parent, DjvuImage2 owner)
    {
        super(stream, parent, owner);
    }
    
    @Override
    public int getType()
    {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types.BlockTypes.THUMBNAIL;
    }
    
    public ImageGroup getThumbnail()
    {
        // A failed decode returns null and the field stays null, so every call after a failure
        // tries decoding again.
        return this.thumbnail == null ? (this.thumbnail = loadThumbnail()) : this.thumbnail;
    }
    
    @Override
    protected void readData(BinaryReader2 stream)
    {
        this.dataOffset = stream.getPosition8();
        stream.setPosition8(stream.getPosition8() + getLength());
    }
    
    private ImageGroup loadThumbnail()
    {
        try
        {
            // Opening the substream inside the outer try means its failures are caught as well,
            // and the reader is disposed before the catch runs.
            BinaryReader2 reader = getStream().substreamAt(this.dataOffset, getLength());
            try
            {
                ImageGroup thumb = new ImageGroup();
                thumb.decode(reader);
                return thumb;
            }
            finally
            {
                if (reader != null)
                {
                    reader.dispose();
                }
            }
        }
        catch (RuntimeException ignore)
        {
            // Any RuntimeException from opening the substream or decoding is swallowed and
            // reported as a null thumbnail, so callers must handle null.
            return null;
        }
    }
}
