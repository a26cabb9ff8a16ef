package com.belvovio.editor.internal.c.a.i.internal.gifblocks2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.gif2.Brush2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Provides data for the Graphic Control extension.
 */
public class GraphicsControlBlock extends Brush2
{
    /**
     * Gif extension label for the graphic control extension.
     */
    public static final byte ExtensionLabel = (byte) 0xF9;

    /**
     * Defines fixed final block size in bytes of the graphic control extension.
     */
    public static final byte BlockSize = 4;

    public static final int BitDepth = 8;

    private byte packedFields;
    private int delayTime;
    private byte transparentColorIndex;

    public GraphicsControlBlock()
    {
    }

    /**
     * Stores the packed byte as given, with no disposal range check, so reserved bits 5-7 from a
     * read block are kept.
     */
    public GraphicsControlBlock(byte packedFields, int delayTime, byte transparentColorIndex)
    {
        this.packedFields = packedFields;
        this.delayTime = delayTime;
        this.transparentColorIndex = transparentColorIndex;
    }

    /**
     * Builds the packed byte from its parts. Reserved bits 5-7 start as zero, and a disposal
     * method above 7 throws.
     */
    public GraphicsControlBlock(int delayTime, boolean hasTransparentColor, byte transparentColorIndex,
                                boolean isUserInput, int disposalMethod)
    {
        this.packedFields = packFields(hasTransparentColor, isUserInput, disposalMethod);
        this.delayTime = delayTime;
        this.transparentColorIndex = transparentColorIndex;
    }

    /**
     * Gets the delay time.
     */
    public int getDelayTime()
    {
        return this.delayTime;
    }

    public void setDelayTime(int value)
    {
        // Only the low 16 bits reach the stream, so values that differ only above them count as
        // unchanged. For example, 65536 and 0 both write as 0.
        if ((this.delayTime & 0xFFFF) != (value & 0xFFFF))
        {
            this.delayTime = value;
            setChanged( true);
        }
    }

    /**
     * Gets the packed fields.
     */
    public byte getPackedFields()
    {
        return this.packedFields;
    }

    public void setPackedFields(byte value)
    {
        if (this.packedFields != value)
        {
            this.packedFields = value;
            setChanged(true);
        }
    }

    /**
     * Gets the transparent color index.
     */
    public byte getTransparentColorIndex()
    {
        return this.transparentColorIndex;
    }

    public void setTransparentColorIndex(byte value)
    {
        if (value != this.transparentColorIndex)
        {
            this.transparentColorIndex = value;
            setChanged(true);
        }
    }

    /**
     * Gets the disposal method, stored in bits 2-4 of the packed fields.
     */
    public int getDisposalMethod()
    {
        // Mask 28 (00011100) keeps bits 2-4. For example, packed 0x0D gives 0x0C >> 2 = 3.
        return (this.packedFields & 28) >> 2;
    }

    public void setDisposalMethod(int value)
    {
        // The range check sees only the low 8 bits after the byte cast. So 263 passes as 7, while
        // -1 becomes 255 and throws.
        byte disposalMethod = (byte)value;
        if ((disposalMethod & 0xff) > 0x07)
        {
            throw new ArgumentOutOfRangeException("value", "The value must be between 0 and 7");
        }

        // Mask 227 (11100011) clears bits 2-4 before the new method is shifted in. For example,
        // packed 0x01 with method 2 gives 0x01 | 0x08 = 0x09.
        byte newPackedFields = (byte) ((this.packedFields & 227) & 0xff | (disposalMethod & 0xff) << 2 & 0xff);
        if (this.packedFields != newPackedFields)
        {
            this.packedFields = newPackedFields;
            setChanged(true);
        }
    }

    /**
     * Gets a value indicating whether users input is expected.
     * True if user input is expected; otherwise, false. .
     */
    public boolean isUserInput()
    {
        return (this.packedFields & 2) > 0;
    }

    public void setUserInput(boolean value)
    {
        // Bit 1 is the user input flag, and mask 253 clears only that bit.
        byte newPackedFields = value
            ? (byte) (this.packedFields & 0xff | 2)
            : (byte)  (this.packedFields & 253);
        if (this.packedFields != newPackedFields)
        {
            this.packedFields = newPackedFields;
            setChanged(true);
        }
    }

    /**
     * Gets a value indicating whether to use transparent color.
     * True if transparent color is to be used; otherwise, false. .
     */
    public boolean hasTransparentColor()
    {
        return (this.packedFields & 1) > 0;
    }

    public void setTransparentColor(boolean value)
    {
        // Bit 0 is the transparency flag, and mask 254 clears only that bit. The transparent index
        // is written whether or not this bit is set.
        byte newPackedFields = value
             ? (byte) (this.packedFields & 0xff | 1)
             : (byte)  (this.packedFields & 254);
        if (this.packedFields != newPackedFields)
        {
            this.packedFields = newPackedFields;
            setChanged(true);
        }
    }

    /**
     * Packs the fields into the byte sized packed fields field.
     * <param name="hasTransparentColor">if set to true if positive for transparent color.</param>
     * <param name="isUserInput">if set to true when user input is expected.</param>
     * <param name="disposalMethod">A byte sized unsigned number indicating the method of disposal.</param>
     * A byte sized packed fields field.
     */
    public static byte packFields(boolean hasTransparentColor, boolean isUserInput, int disposalMethod)
    {
        // Starts at zero, so reserved bits 5-7 are always clear in the result.
        byte packedFields = 0;

        if (hasTransparentColor)
        {
            packedFields = 1;
        }

        if (isUserInput)
        {
            packedFields = (byte) (packedFields & 0xFF | 2);
        }

        byte disposalMethodByte = (byte) disposalMethod;

        // As in setDisposalMethod, only the low 8 bits are range-checked. The flag bits set above
        // are discarded when this throws.
        if ((disposalMethodByte & 0xFF) > 0x07)
        {
            throw new ArgumentOutOfRangeException("disposalMethod", "The disposal method value is not supported.");
        }

        packedFields = (byte) (packedFields & 0xFF | (disposalMethodByte & 0xFF) << 2 & 0xFF);

        return packedFields;
    }

    /**
     * {@inheritDoc}
     * Writes the block with its preamble.
     */
    @Override
    public void writeTo(Stream stream)
    {
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }

        // Writes the extension introducer. The 8 bytes written here (introducer, label, size 4,
        // packed, 2 delay bytes, index, terminator) are the layout GraphicsControlReader reads.
        stream.writeByte((byte) 0x21);
        stream.writeByte(ExtensionLabel);
        stream.writeByte(BlockSize);
        stream.writeByte(this.packedFields);

        // Delay is written as an unsigned 16-bit value, so the upper bits of the int are dropped.
        byte[] delayTime = ByteConverter2.getBytesFromUInt16(this.delayTime);
        stream.write(delayTime, 0, delayTime.length);

        stream.writeByte(this.transparentColorIndex);
        // A zero-length sub-block ends the extension.
        stream.writeByte((byte) 0x00);
    }
}
