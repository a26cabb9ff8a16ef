/*
 * Keeps three layer lock settings (transparency, composite, position) as bits 0x01, 0x02 and 0x04
 * of one int. The byte constructor accepts either of two four-byte layouts, and writeContent emits
 * a four-byte payload. Setters change only their own bit, while setFlags replaces the whole value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Layer Protection Settings resource.
 */
public class LayerProtectionResource extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock
{
    public static final int TYPE_ID = 0x6c737066;

    private int flags;

    public LayerProtectionResource(byte[] data)
    {
        if (data.length != 4)
            throw new com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2("Invalid lspf Resource data length");

        // Two layouts are accepted. When the fourth byte is zero, each of the first three bytes
        // holds one lock as a boolean. Otherwise the fourth byte is a bit mask and the first three
        // bytes are ignored. Example: {0,0,0,5} locks transparency and position but not composite,
        // since 5 = 0x01 | 0x04.
        if ((data[3] & 0xff) == 0)
        {
            setTransparencyLocked(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2.toBoolean(Byte.valueOf(data[0])));
            setCompositeLocked(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2.toBoolean(Byte.valueOf(data[1])));
            setPositionLocked(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2.toBoolean(Byte.valueOf(data[2])));
        }
        else
        {
            byte dataValue = data[3];
            // Only bits 0x01, 0x02 and 0x04 of the mask are read; any other bits in that byte are
            // not kept in flags, which starts at 0.
            setTransparencyLocked(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2.toBoolean(Boolean.valueOf(((dataValue & 0xff) & 0x01) != 0)));
            setCompositeLocked(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2.toBoolean(Boolean.valueOf(((dataValue & 0xff) & 0x02) != 0)));
            setPositionLocked(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2.toBoolean(Boolean.valueOf(((dataValue & 0xff) & 0x04) != 0)));
        }
    }

    /**
     * Initializes a new instance of the LayerProtectionResource class.
     *
     * @param transparencyLocked Indicates whether transparency is locked.
     * @param compositeLocked    Indicates whether composite is locked.
     * @param positionLocked     Indicates whether position is locked.
     */
    public LayerProtectionResource(boolean transparencyLocked, boolean compositeLocked, boolean positionLocked)
    {
        // Each setter touches a separate bit, so the call order does not matter; with all three
        // false, flags stays 0.
        setTransparencyLocked(transparencyLocked);
        setCompositeLocked(compositeLocked);
        setPositionLocked(positionLocked);
    }

    /**
     * Initializes a new instance of the LayerProtectionResource class.
     */
    public LayerProtectionResource()
    {
        this(false, false, false);
    }

    /**
     * Transparency is locked.
     */
    public final boolean isTransparencyLocked()
    {
        return (flags & 0x01) != 0;
    }

    public final void setTransparencyLocked(boolean value)
    {
        if (value)
        {
            // OR sets this bit and AND with the complement clears it, so any other bits already in
            // flags are kept.
            flags |= 0x01;
        }
        else
        {
            flags &= ~0x01;
        }
    }

    /**
     * Composite is locked.
     */
    public final boolean isCompositeLocked()
    {
        return (flags & 0x02) != 0;
    }

    public final void setCompositeLocked(boolean value)
    {
        if (value)
        {
            flags |= 0x02;
        }
        else
        {
            flags &= ~0x02;
        }
    }

    /**
     * Layer position is locked.
     */
    public final boolean isPositionLocked()
    {
        return (flags & 0x04) != 0;
    }

    public final void setPositionLocked(boolean value)
    {
        if (value)
        {
            flags |= 0x04;
        }
        else
        {
            flags &= ~0x04;
        }
    }

    @Override
    public int getSignature()
    {
        return 943868237;
    }

    @Override
    public int getId()
    {
        return TYPE_ID;
    }

    @Override
    public int getLength()
    {
        // The length is fixed at four to match the four bytes that writeContent emits after the
        // header.
        return 4;
    }

    @Override
    public int getVersion8()
    {
        return 6;
    }

    /**
     * Layer Protection flags.
     */
    public final int getFlags()
    {
        return this.flags;
    }

    /**
     * Overwrites every bit, including the three lock bits; for example, setFlags(2) leaves only
     * composite locked.
     */
    public final void setFlags(int value)
    {
        this.flags = value;
    }

    @Override
    public void writeContent(StreamContainer2 stream, int version)
    {
        write(stream);
        // Writes both layouts at once: three boolean bytes, then a fourth byte derived from flags.
        // When that fourth byte is nonzero, the byte constructor reads it back through the
        // bit-mask path.
        stream.write(new byte[]{
                com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2.toByte(Boolean.valueOf(isTransparencyLocked())),
                com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2.toByte(Boolean.valueOf(isCompositeLocked())),
                com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2.toByte(Boolean.valueOf(isPositionLocked())),
                com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2.toByte(this.flags)
        });
    }
}
