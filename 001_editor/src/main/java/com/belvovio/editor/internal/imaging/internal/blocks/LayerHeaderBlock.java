/*
 * Decodes a fixed-layout header block into seven numeric fields in a single readData pass; the
 * getters then return the stored values and nothing is read later. Outside code can set only the
 * first two fields, and the rest are set only while parsing.
 */
package com.belvovio.editor.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.DjvuImage2;

/**
 * The DjVu INFO chunk: width, height, minor and major version, dpi (little-endian), gamma times 10,
 * rotation flags.
 */
public class LayerHeaderBlock extends DataBlock2
{
    private int first;
    private int second;
    private byte third;
    private int fourth;
    private byte fifth;
    /**
     * Holds the stored byte divided by ten, so it ranges from 0.0 to 25.5.
     */
    private float sixth;
    private int seventh;
    
    public LayerHeaderBlock(BinaryReader2 stream, DataBlock2 parent, DjvuImage2 owner)
    {
        super(stream, parent, owner);
    }
    
    @Override
    public int getType()
    {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types.BlockTypes.LAYER_HEADER;
    }
    
    public final int getFirst()
    {
        return this.first;
    }
    
    public final void setFirst(int value)
    {
        if (this.first != value)
        {
            this.first = value;
        }
    }
    
    public final int getSecond()
    {
        return this.second;
    }
    
    public final void setSecond(int value)
    {
        if (this.second != value)
        {
            this.second = value;
        }
    }
    
    public byte getThird()
    {
        return this.third;
    }
    
    private void setThird(byte value)
    {
        if (this.third != value)
        {
            this.third = value;
        }
    }
    
    public int getFourth()
    {
        return this.fourth;
    }
    
    private void setFourth(int value)
    {
        if (this.fourth != value)
        {
            this.fourth = value;
        }
    }
    
    public byte getFifth()
    {
        return this.fifth;
    }
    
    private void setFifth(byte value)
    {
        if (this.fifth != value)
        {
            this.fifth = value;
        }
    }
    
    public float getSixth()
    {
        return this.sixth;
    }
    
    private void setSixth(float value)
    {
        if (this.sixth != value)
        {
            this.sixth = value;
        }
    }
    
    public int getSeventh()
    {
        return this.seventh;
    }
    
    private void setSeventh(int value)
    {
        if (this.seventh != value)
        {
            this.seventh = value;
        }
    }
    
    @Override
    protected void readData(BinaryReader2 stream)
    {
        setFirst(stream.readInt16BigEndian());
        setSecond(stream.readInt16BigEndian());
        // Bytes are read in the order third, fifth, fourth, which differs from the field
        // numbering; reordering these calls would shift every later field.
        setThird(stream.readByte());
        setFifth(stream.readByte());
        // Unlike the two reads above, this readInt16 has no BigEndian suffix, so its byte order is
        // the reader's default.
        setFourth(stream.readInt16());
        // Masking with 0xff treats the signed byte as unsigned, so a stored 0xE6 yields 230 / 10 =
        // 23.0 rather than a negative value.
        setSixth((float)((stream.readSByte() & 0xff)) / 10.0F);
        // Only the low three bits are kept, giving 0..7; a byte of 0x0D yields 5.
        setSeventh(stream.readByte() & 7);
    }
}
