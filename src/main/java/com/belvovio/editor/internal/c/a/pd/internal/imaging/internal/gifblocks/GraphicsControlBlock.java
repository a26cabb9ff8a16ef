package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifblocks;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2.GifBlock2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Class representing GIF extension introducer with graphics control label.
 */
public class GraphicsControlBlock extends GifBlock2
{
    /**
     * Defines the length of this sequence in bytes (always 8).
     */
    public static final int LENGTH = 8;

    /**
     * Label byte that follows the 0x21 introducer; GraphicsControlExtensionReader accepts a block
     * only with this label.
     */
    public static final byte EXTENSION_LABEL = (byte) 0xF9;
    /**
     * Counts the bytes between the size byte and the terminator: packed fields, two delay bytes
     * and the transparent index.
     */
    public static final byte BLOCK_SIZE = 4;

    private int delay;
    /**
     * Bit 0 is the transparent color flag, bit 1 is user input and bits 2-4 are the disposal
     * method; the setters below leave bits 5-7 as they are.
     */
    private byte packedFields;
    private byte transparentIndex;

    /**
     * Initializes a new instance of the {@link GraphicsControlBlock} class.
     */
    public GraphicsControlBlock()
    {
    }

    /**
     * Initializes a new instance of the {@link GraphicsControlBlock} class.
     *
     * @param packedFields     Packed fields.
     * @param delay            Frame delay (in 1/100 of second).
     * @param transparentIndex Transparent color index.
     */
    public GraphicsControlBlock(byte packedFields, int delay, byte transparentIndex)
    {
        // Stored as given with no range check, so reserved bits and disposal values 4-7 read from
        // a file survive a rewrite.
        this.packedFields = packedFields;
        this.delay = delay;
        this.transparentIndex = transparentIndex;
    }

    /**
     * Initializes a new instance of the {@link GraphicsControlBlock} class.
     *
     * @param delay                Frame delay (in 1/100-s of second).
     * @param hasTransparentColor  If set to <c>true</c> has transparent color.
     * @param transparentIndex     Index of the transparent color.
     * @param isUserInput          If set to <c>true</c> is user input.
     * @param disposalHandlingMode Disposal handling method.
     */
    public GraphicsControlBlock(int delay, boolean hasTransparentColor, byte transparentIndex,
                                boolean isUserInput, int disposalHandlingMode)
    {
        // packFields throws for a disposal value outside 0-7, so no instance is created with one.
        this.packedFields = packFields(hasTransparentColor, isUserInput, disposalHandlingMode);
        this.delay = delay;
        this.transparentIndex = transparentIndex;
    }

    /**
     * Gets frame delay (in 1/100 of second).
     */
    public int getDelay()
    {
        return this.delay;
    }

    /**
     * Sets frame delay (in 1/100-s of second).
     */
    public void setDelay(int value)
    {
        // Only the low 16 bits are compared, so a value that differs only above bit 15 is neither
        // stored nor marks the block modified. For example, with a current delay of 100, a new
        // value of 65636 (100 + 65536) leaves the delay at 100.
        if ((this.delay & 0xFFFF) != (value & 0xFFFF))
        {
            this.delay = value;
            this.markModified(true);
        }
    }

    /**
     * Gets packed fields.
     */
    public byte getPackedFields()
    {
        return this.packedFields;
    }

    /**
     * Sets packed fields.
     */
    public void setPackedFields(byte value)
    {
        if (this.packedFields != value)
        {
            this.packedFields = value;
            this.markModified(true);
        }
    }

    /**
     * Gets Transparent color index.
     */
    public byte getTransparentIndex()
    {
        return this.transparentIndex;
    }

    /**
     * Sets Transparent color index.
     */
    public void setTransparentIndex(byte value)
    {
        if (value != this.transparentIndex)
        {
            this.transparentIndex = value;
            this.markModified(true);
        }
    }

    /**
     * Gets the Disposal handling method.
     * 3 bit field. Defines disposal handling method.
     */
    public int getDisposalMethod()
    {
        // Masking before shifting yields 0-7 even when packedFields is negative as a byte.
        return (this.packedFields & 0x1C) >> 2;
    }

    /**
     * Sets the Disposal handling method.
     * 3 bit field. Must be in range [0, 7].
     * Defines disposal handling method.
     * 0 - No disposal specified. The decoder is\nnot required to take any action.
     * 1 - Do not dispose. The graphic is to be left in place.
     * 2 - Restore to background color. The area used by the graphics should be restored to the background color.
     * 3 - Restore to previous. The decoder is required to restore the area overwritten by the graphics with what was there prior to rendering the graphics.
     * 4-7 - To be defined.
     */
    public void setDisposalMethod(int value)
    {
        byte byteValue = (byte) value;
        // The int is narrowed first, so 256 passes as 0 while -1 becomes 255 and is rejected.
        if ((byteValue & 0xFF) > 7)
        {
            throw new ArgumentOutOfRangeException("value", "The value must be between 0 and 7");
        }

        // Bits 2-4 are cleared so the old method cannot mix with the new one; this runs only after
        // the range check, so a rejected value leaves the fields untouched.
        this.packedFields &= 0xE3;
        // For example, method 2 sets bit 3: 2 << 2 = 0x08.
        byte newValue = (byte) ((this.packedFields & 0xFF) | ((((byteValue & 0xFF) << 2) & 0xFF)));
        if (this.packedFields != newValue)
        {
            this.packedFields = newValue;
            this.markModified(true);
        }
    }

    /**
     * Determines whether is user input.
     *
     * @return <c>true</c> if is user input; otherwise, <c>false</c>.
     */
    public boolean isUserInput()
    {
        return (this.packedFields & 2) > 0;
    }

    /**
     * Sets value specifying whether is user input.
     *
     * @param value <c>true</c> if is user input; otherwise, <c>false</c>.
     */
    public void setUserInput(boolean value)
    {
        byte newValue;

        if (value)
        {
            newValue = (byte) ((this.packedFields & 0xFF) | 0x2); // set 2 bit
        }
        else
        {
            newValue = (byte) (this.packedFields & 0xFD); // reset 2 bit
        }

        // Only a real change to the bit marks the block modified.
        if (this.packedFields != newValue)
        {
            this.packedFields = newValue;
            this.markModified(true);
        }
    }

    /**
     * Determines whether this instance has transparent color.
     * 1 Bit Field Transparent Color Flag
     *
     * @return <c>true</c> if this instance has transparent color; otherwise, <c>false</c>.
     */
    public boolean hasTransparentColor()
    {
        return (this.packedFields & 1) > 0;
    }

    /**
     * Sets if use transparent color.
     */
    public void setTransparentColorFlag(boolean value)
    {
        byte newValue;

        if (value)
        {
            newValue = (byte) ((this.packedFields & 0xFF) | 0x1); //set 1 bit
        }
        else
        {
            newValue = (byte) (this.packedFields & 0xFE); // reset 1 bit
        }

        if (this.packedFields != newValue)
        {
            this.packedFields = newValue;
            this.markModified(true);
        }
    }

    /**
     * Pack the fields into byte.
     *
     * @param hasTransparentColor  If set to <c>true</c> has transparent color.
     * @param isUserInput          If set to <c>true</c> is user input.
     * @param disposalHandlingMode Disposal handling method.
     * @return Packed fields value.
     */
    public static byte packFields(
            boolean hasTransparentColor,
            boolean isUserInput,
            int disposalHandlingMode)
    {
        // Example: transparent color on, no user input and disposal 2 give 0x01 | 0x08 = 0x09.
        byte result = 0;

        if (hasTransparentColor)
        {
            result = (byte) (result | 0x1);
        }

        if (isUserInput)
        {
            result = (byte) ((result & 0xFF) | 0x2);
        }

        // The flags are set before this check, but a bad disposal value still throws before
        // anything is returned.
        byte byteDisposalMethod = (byte) disposalHandlingMode;
        if ((byteDisposalMethod & 0xFF) > 7)
        {
            throw new ArgumentOutOfRangeException("disposalMethod", "The disposal method value is not supported.");
        }

        result = (byte) ((result & 0xFF) | ((((byteDisposalMethod & 0xFF) << 2) & 0xFF)));

        return result;
    }

    @Override
    public void writeTo(Stream2 stream)
    {
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }

        // Bytes go out in the order GraphicsControlExtensionReader checks: introducer, label,
        // size, packed fields, delay, transparent index, terminator.
        stream.writeByte((byte) 0x21);
        stream.writeByte(EXTENSION_LABEL);
        stream.writeByte(BLOCK_SIZE);

        stream.writeByte(this.packedFields);

        byte[] delayRaw = BitConverter2.getBytes(this.delay);
        stream.write(delayRaw, 0, delayRaw.length);

        stream.writeByte(this.transparentIndex);

        // Zero-length sub-block that ends the extension; the reader rejects the block if this byte
        // is not zero.
        stream.writeByte((byte) 0);
    }
}
