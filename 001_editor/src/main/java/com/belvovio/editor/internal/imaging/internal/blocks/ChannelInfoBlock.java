/*
 * Parses a block whose first byte holds a flag bit and a 7-bit depth, followed by a 16-bit count
 * and one 32-bit id per entry. readData handles that part at once and records where the rest
 * begins. The rest holds a 24-bit value for each entry, then a flag byte for each entry, then each
 * entry's C strings, and is read only when getChannels is first called. The fields dataOffset,
 * dataLength and loaded link the two phases, so readData must run before getChannels.
 */
package com.belvovio.editor.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.DjvuImage2;

/**
 * The DjVu DIRM chunk (directory of a bundled document): flags (bit 7 bundled, version), file
 * count, file offsets, then the compressed sizes, flags and ids.
 */
public class ChannelInfoBlock extends DataBlock2
{
    /**
     * Stays false from the first pass until readChannelData finishes, and getChannels reads the
     * deferred part again on each call while it is false.
     */
    private boolean loaded;
    private long dataOffset;
    private int dataLength;
    private boolean compressed;
    private int depth;
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.channels.ChannelItem[] channels;
    
    public ChannelInfoBlock(BinaryReader2 stream, DataBlock2 parent, DjvuImage2 owner)
    {
        super(stream, parent, owner);
    }
    
    @Override
    public int getType()
    {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types.BlockTypes.CHANNEL_INFO;
    }
    
    public boolean isCompressed2()
    {
        return compressed;
    }
    
    private void setCompressed(boolean compressed)
    {
        if (this.compressed != compressed)
        {
            this.compressed = compressed;
        }
    }
    
    public int getDepth()
    {
        return depth;
    }
    
    private void setDepth(int depth)
    {
        if (this.depth != depth)
        {
            this.depth = depth;
        }
    }
    
    public com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.channels.ChannelItem[] getChannels()
    {
        if (!loaded)
        {
            // The substream starts at the recorded dataOffset, so the deferred read begins right
            // after the ids wherever the shared stream now stands.
            BinaryReader2 stream = getStream().substreamAt(dataOffset, getLength());
            try
            {
                // channels.length is the count read in the first pass, so this pass fills the
                // items that readChannels created.
                readChannelData(stream, channels.length, dataLength);
            }
            finally
            {
                if (stream != null)
                {
                    stream.dispose();
                }
            }
        }
        return channels;
    }
    
    @Override
    protected void readData(BinaryReader2 stream)
    {
        byte flags = stream.readByte();
        setCompressed(((flags >>> 7)) == 1);
        // Masking with 127 keeps the low seven bits, so the depth lies in 0..127; a byte of 0x85
        // gives 5.
        setDepth((int)(flags & 127));
        
        int count = stream.readInt16BigEndian();
        readChannels(stream, count);
    }
    
    private void readChannels(BinaryReader2 stream, int count)
    {
        ObjectList list = new ObjectList();
        for (int i = 0; i < count; i++)
        {
            int channelId = stream.readInt32BigEndian();
            list.addItem(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.channels.ChannelItem(channelId));
        }
        dataOffset = stream.getPosition8();
        loaded = false;
        // The remaining channel data is skipped here and read on demand by getChannels().
        dataLength = (int)(getLength() - (stream.getPosition8() - getOffset() - (4 + 8)));
        stream.setPosition8(stream.getPosition8() + dataLength);
        channels = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.channels.ChannelItem[])list.toArray(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.channels.ChannelItem[0]);
    }
    
    private void readChannelData(BinaryReader2 stream, int count, int dataLength)
    {
        BinaryReader2 reader = stream.ensureCapacity(dataLength);
        for (int i = 0; i < count; i++)
        {
            // All values are read before any flag, and all flags before any string, because the
            // deferred data stores each kind as one run over all entries rather than entry by
            // entry.
            channels[i].setValue(reader.readInt24());
        }
        for (int i = 0; i < count; i++)
        {
            channels[i].setFlags(reader.readByte());
        }
        for (int i = 0; i < count; i++)
        {
            channels[i].setText(reader.readCString());
            if (channels[i].hasSecondText())
            {
                channels[i].setSecondText(reader.readCString());
            }
            if (channels[i].hasThirdText())
            {
                channels[i].setThirdText(reader.readCString());
            }
        }
        reader.dispose();
        loaded = true;
    }
}
