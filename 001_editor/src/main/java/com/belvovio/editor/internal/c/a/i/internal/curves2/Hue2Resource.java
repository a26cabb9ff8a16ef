/*
 * Models a hue/saturation resource of exactly 100 bytes: a version, a flag that chooses between
 * two hue, saturation and lightness triples, and six ranges of 14 bytes each. One constructor
 * builds defaults and the other parses that byte layout; write emits the same layout after a
 * header, then pads it. The flag is shared state. The hue, saturation and lightness getters and
 * setters all read or write whichever triple it selects, so setSecondSet must be called before
 * them to reach the other triple.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;

/// <summary>
/// Hue/saturation resource holding two sets of hue, saturation and lightness values, selected by a flag,
/// and six hue ranges.
/// </summary>
public class Hue2Resource extends CurveBase
{
    public static final int SIGNATURE = 1752524082;
    private short hue1;
    private short saturation1;
    private short lightness1;
    private short hue2;
    private short saturation2;
    private short lightness2;
    /**
     * Fixed at construction: 2 for the default constructor, or whatever the first two bytes of the
     * parsed data hold.
     */
    private final short version;
    private boolean useSecondSet;
    /**
     * The array always holds six ranges, and write emits them in array order.
     */
    private final HueRange[] ranges;

    public Hue2Resource()
    {
        // The default data block is a zeroed 100-byte array, the same size the parsing constructor
        // demands.
        setData(new byte[100]);
        version = 2;
        useSecondSet = false;
        // Each default range shifts all four of its values by 60 from the one before. Only the
        // first range wraps, running 315 and 345, then 15 and 45.
        ranges = new HueRange[] {
                new HueRange((short) 315, (short) 345, (short) 15, (short) 45),
                new HueRange((short) 15, (short) 45, (short) 75, (short) 105),
                new HueRange((short) 75, (short) 105, (short) 135, (short) 165),
                new HueRange((short) 135, (short) 165, (short) 195, (short) 225),
                new HueRange((short) 195, (short) 225, (short) 255, (short) 285),
                new HueRange((short) 255, (short) 285, (short) 315, (short) 345)
        };
    }

    public Hue2Resource(final byte[] data)
    {
        // Any other length is rejected because the fixed offsets below end exactly at byte 99.
        if (data.length != 100) 
        {
            throw new InvalidValueException("Invalid Hue2 Resource data");
        }

        // The layout is: bytes 0-1 version, 2-3 flag, 4-9 the second triple, 10-15 the first
        // triple, and 16-99 the ranges. The second triple comes before the first.
        this.version = ByteConverter2.toInt16(data, 0);
        this.useSecondSet = HexParser.toBoolean(ByteConverter2.toInt16(data, 2));
        this.hue2 = ByteConverter2.toInt16(data, 4);
        this.saturation2 = ByteConverter2.toInt16(data, 6);
        this.lightness2 = ByteConverter2.toInt16(data, 8);
        this.hue1 = ByteConverter2.toInt16(data, 10);
        this.saturation1 = ByteConverter2.toInt16(data, 12);
        this.lightness1 = ByteConverter2.toInt16(data, 14);

        this.ranges = new HueRange[6];
        for (int i = 0; i < this.ranges.length; i++)
        {
            byte[] dt = new byte[14];
            // Range i starts at 16 + 14 * i. For example, i = 2 copies bytes 44 to 57, and i = 5
            // ends at byte 99.
            System.arraycopy(data, 16 + (i * dt.length), dt, 0, dt.length);
            this.ranges[i] = new HueRange(dt);
        }
    }

    public final short getVersion()
    {
        return this.version;
    }

    public final boolean isSecondSet()
    {
        return this.useSecondSet;
    }

    public final void setSecondSet(final boolean value)
    {
        useSecondSet = value;
    }

    public final short getHue1()
    {
        // With the flag set, these accessors act on the hue2 field instead. Both triples keep
        // their values, and only the selected one is visible.
        return useSecondSet ? hue2 : hue1;
    }

    public final void setHue1(final short value)
    {
        if (useSecondSet)
        {
            hue2 = value;
        }
        else
        {
            hue1 = value;
        }
    }

    public final short getSaturation1()
    {
        return useSecondSet ? saturation2 : saturation1;
    }

    public final void setSaturation1(final short value)
    {
        if (useSecondSet)
        {
            saturation2 = value;
        }
        else
        {
            saturation1 = value;
        }
    }

    public final short getLightness1()
    {
        return useSecondSet ? lightness2 : lightness1;
    }

    public final void setLightness1(final short value)
    {
        if (useSecondSet)
        {
            lightness2 = value;
        }
        else
        {
            lightness1 = value;
        }
    }

    public final HueRange[] getRanges()
    {
        return ranges;
    }

    @Override
    public int getSignature()
    {
        return SIGNATURE;
    }

    @Override
    public int getLength()
    {
        // Reports the 100 data bytes rounded up by AlignmentUtil, to match the padding that write
        // adds.
        return AlignmentUtil.alignUp(100);
    }

    @Override
    public int getFormatVersion()
    {
        return 5;
    }

    @Override
    public void write(final StreamContainer stream, final int rsrcPos)
    {
        writeHeader(stream);

        // The start is taken after the header, so padding is measured over the data bytes only.
        final long startPosition = stream.getPosition();

        stream.write(ByteConverter2.getBytes(this.version));
        final short isSecondSet_S = HexParser.toInt16(this.useSecondSet);
        // Only the low byte of the flag's 16-bit value is kept, and the second byte is always
        // zero.
        stream.write(new byte[] {(byte)isSecondSet_S, (byte)0});
        // Field order mirrors the parsing constructor: second triple first, then the first triple.
        stream.write(ByteConverter2.getBytes(this.hue2));
        stream.write(ByteConverter2.getBytes(this.saturation2));
        stream.write(ByteConverter2.getBytes(this.lightness2));
        stream.write(ByteConverter2.getBytes(this.hue1));
        stream.write(ByteConverter2.getBytes(this.saturation1));
        stream.write(ByteConverter2.getBytes(this.lightness1));
        for (final HueRange range : this.getRanges())
        {
            range.write(stream);
        }

        // Pads the data written since startPosition out to AlignmentUtil's alignment.
        AlignmentUtil.writePadding(stream, startPosition);
    }
}
