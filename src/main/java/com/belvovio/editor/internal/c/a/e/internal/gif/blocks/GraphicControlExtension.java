package com.belvovio.editor.internal.c.a.e.internal.gif.blocks;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.gif.blocks.AbstractBlock;

/**
 * Graphic control extension.
 */
public class GraphicControlExtension extends AbstractBlock
{

    /**
     * Bit 0 is transparency and bit 1 is user input. The disposal method sits from bit 2 upward
     * (see packFlags).
     */
    private byte packedFlags;
    private int delayTime;
    private byte transparentIndex;

    /**
     * Initializes a new instance of the {@link GraphicControlExtension} class.
     */
    public GraphicControlExtension()
    {
    }

    /**
     * Initializes a new instance of the {@link GraphicControlExtension} class.
     *
     * @param flags Packed flags.
     * @param delay Delay time before next frame.
     * @param index Transparent color index.
     */
    public GraphicControlExtension(byte flags, int delay, byte index)
    {
        // The flags are stored as given, with no range check.
        this.packedFlags = flags;
        this.delayTime = delay;
        this.transparentIndex = index;
    }

    /**
     * Initializes a new instance of the {@link GraphicControlExtension} class.
     *
     * @param delay Delay time before next frame.
     * @param isTransparent Is background transparent.
     * @param transparentIndex Transparent color index.
     * @param userInput Waits for user input before next frame or not.
     * @param disposalMethod Image disposal method (0 to 7).
     */
    public GraphicControlExtension(
            int delay,
            boolean isTransparent,
            byte transparentIndex,
            boolean userInput,
            int disposalMethod)
    {
        this.packedFlags = packFlags(isTransparent, userInput, disposalMethod);
        this.delayTime = delay;
        this.transparentIndex = transparentIndex;
    }


    /**
     * Gets the index of the transparent color in palette.
     * This property has a meaning if transparent color is enabled.
     */
    public byte getTransparentIndex()
    {
        return transparentIndex;
    }

    /**
     * Gets a value indicating whether background is transparent.
     */
    public boolean isTransparent()
    {
        // Only bit 0 decides transparency.
        return (TypeConverter.toInt(packedFlags, 6) & 1) > 0;
    }

    /**
     * Sets the value indicating whether background is transparent.
     *
     * @param value Transparent background.
     */
    public void setTransparent(boolean value)
    {
        byte newPacked = packedFlags;
        if (value)
        {
            newPacked = (byte) (TypeConverter.toInt(packedFlags, 6) | 1);
        }
        else
        {
            // Clears only bit 0 and keeps the user-input and disposal bits.
            newPacked = (byte) (TypeConverter.toInt(packedFlags, 6) & 0xFE);
        }

        // setReady(true) runs only when the bit actually changes. Setting the current value again
        // leaves the ready flag alone.
        if (TypeConverter.toInt(packedFlags, 6) != TypeConverter.toInt(newPacked, 6))
        {
            packedFlags = newPacked;
            this.setReady(true);

        }
    }

    public static byte packFlags(boolean isTransparent, boolean userInput, int disposalMethod)
    {
        final byte transparent = 1;
        final byte input = 2;

        byte flags = 0;
        if (isTransparent)
        {
            flags |= transparent;
        }

        if (userInput)
        {
            flags |= input;
        }

        // The disposal method is cast to a byte and must not exceed 7, so 9 throws.
        byte val = (byte) disposalMethod;
        if (TypeConverter.toInt(val, 6) > 7)
        {
            throw new ArgumentOutOfRangeException("disposalMethod", "The disposal method value is not supported.");
        }

        // Shifting left by 2 places the method above the transparency and input bits. Method 2
        // gives 0x08, and with transparency set the flags become 0x09.
        flags |= TypeConverter.toInt(TypeConverter.toByte(TypeConverter.toInt(val, 6) << 2, 9), 6);

        return flags;
    }

    @Override
    public void writeTo2(Stream stream)
    {
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }

        // Extension introducer
        stream.writeByte((byte) 0x21);

        // Graphic control label
        stream.writeByte((byte) 0xF9);

        // Block size
        stream.writeByte((byte) 4);

        // Packed flags
        stream.writeByte(packedFlags);

        // Delay time (2 bytes)
        final byte[] delay = BitConverter.getBytesUInt16(delayTime);
        // The delay is written as a 16-bit value. Block size 4 counts the flags byte, these 2
        // delay bytes and the index byte.
        stream.write(delay, 0, delay.length);

        // Transparent color index
        stream.writeByte(transparentIndex);

        // End of block
        stream.writeByte((byte) 0);
    }
}
