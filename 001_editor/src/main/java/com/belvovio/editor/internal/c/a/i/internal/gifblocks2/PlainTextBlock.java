/*
 * Holds the values of a GIF plain text extension and writes them back out as bytes. Each setter
 * stores a new value and calls setChanged(true) only when it differs from the current one, so
 * assigning the same value again leaves the change flag alone. writeTo emits the introducer, the
 * label and the fixed size, then twelve bytes of grid position, grid size, cell size and color
 * indexes, and finally the text as data sub-blocks. PlainTextReader builds instances of this class
 * from the same byte layout.
 */
package com.belvovio.editor.internal.c.a.i.internal.gifblocks2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.gif2.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.gif2.GifBlockUtils;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Provides data for the Plain Text extension.
 */
public class PlainTextBlock extends Brush2
{
    /**
     * Gif extension label for a plain text block.
     */
    public static final byte ExtensionLabel = (byte) 0x01;

    /**
     * Defines fixed final block size in bytes of the plain text block.
     */
    public static final byte BlockSize = 12;

    /**
     * Defines the length in bytes of the custom bytes within the header.
     */
    public static final byte HeaderLength = 15;


    /**
     * Text grid position and size; writeTo turns each into two bytes with
     * ByteConverter2.getBytesFromUInt16.
     */
    private int left;
    private int top;
    private int width;
    private int height;

    /**
     * Cell size and the two color table indexes, each written as a single byte.
     */
    private byte cellWidth;
    private byte cellHeight;
    private byte foregroundColorIndex;
    private byte backgroundColorIndex;
    /**
     * Starts as one byte, 0x20 (an ASCII space), so a block built with the no-argument constructor
     * already has the one data byte that setText demands.
     */
    private byte[] text = { 0x20 };

    public PlainTextBlock()
    {
    }

    /**
     * Stores every argument as given, with no checks; PlainTextReader passes the values it parsed
     * straight in.
     */
    public PlainTextBlock(int left, int top, int width, int height, byte cellWidth, byte cellHeight,
                          byte foregroundColorIndex, byte backgroundColorIndex, byte[] text)
    {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.foregroundColorIndex = foregroundColorIndex;
        this.backgroundColorIndex = backgroundColorIndex;
        // The caller's array is kept by reference, not copied, and setText's null and length
        // checks do not run here.
        this.text = text;
    }

    /**
     * Gets the foreground color index of the text.
     */
    public byte getForegroundColorIndex()
    {
        return this.foregroundColorIndex;
    }

    /**
     * Each setter below follows the same steps: compare, assign, then mark the block as changed.
     */
    public void setForegroundColorIndex(byte value)
    {
        if (this.foregroundColorIndex != value)
        {
            this.foregroundColorIndex = value;
            setChanged(true);
        }
    }

    /**
     * Gets the background color index of the text.
     */
    public byte getBackgroundColorIndex()
    {
        return this.backgroundColorIndex;
    }

    public void setBackgroundColorIndex(byte value)
    {
        if (this.backgroundColorIndex != value)
        {
            this.backgroundColorIndex = value;
            setChanged(true);
        }
    }

    /**
     * Gets the width of each grid cell in the text grid.
     */
    public byte getCellWidth()
    {
        return this.cellWidth;
    }

    public void setCellWidth(byte value)
    {
        if (this.cellWidth != value)
        {
            this.cellWidth = value;
            setChanged(true);
        }
    }

    /**
     * Gets the height of each grid cell in the text grid.
     */
     public byte getCellHeight()
     {
         return this.cellHeight;
     }

     public void setCellHeight(byte value)
     {
         if (this.cellHeight != value)
         {
             this.cellHeight = value;
             setChanged(true);
         }
     }

     /**
      * Gets the left.
      */
     public int getLeft()
     {
         return this.left;
     }

    public void setLeft(int value)
     {
         // Both values go through TypeConverter.castToInt(..., 8) before comparing, so a change is
         // flagged only when the converted values differ.
         if (TypeConverter.castToInt(this.left, 8) != TypeConverter.castToInt( value, 8))
         {
             this.left = value;
             setChanged( true);
         }
     }

    /**
     * Gets the top.
     */
    public int getTop()
    {
        return this.top;
    }

    public void setTop(int value)
    {
        if (TypeConverter.castToInt(this.top, 8) != TypeConverter.castToInt(value, 8))
        {
        this.top = value;
        setChanged(true);
        }
    }

    /**
     * Gets the width.
     */
    public int getWidth()
    {
        return this.width;
    }

    public void setWidth(int value)
    {
        if (TypeConverter.castToInt(this.width, 8) != TypeConverter.castToInt(value, 8))
        {
            this.width = value;
            setChanged(true);
        }
    }

    /**
     * Gets the height.
     */
    public int getHeight()
    {
        return this.height;
    }

    public void setHeight(int value)
    {
         if (TypeConverter.castToInt(this.height, 8) != TypeConverter.castToInt(value, 8))
         {
             this.height = value;
             setChanged(true);
         }
    }

    /**
     * Gets the text data of the extension.
     */
    public byte[] getText()
    {
        return this.text;
    }

    /**
     * After a successful call the text is non-null and holds at least one byte.
     */
    public void setText(byte[] value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }

        if (value.length < 1)
        {
            throw new ArgumentOutOfRangeException("value", "At least 1 data byte is required.");
        }

        // This is a reference comparison. A different array with the same bytes still flags a
        // change, while editing the current array in place and passing it back does not.
        if (value != this.text)
        {
            this.text = value;
            setChanged(true);
        }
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

        // Preamble: extension introducer 0x21, label 0x01, then the fixed size 12. That size
        // covers the four 2-byte values and the four single bytes that follow (4 × 2 + 4 = 12).
        stream.writeByte((byte) 0x21);
        stream.writeByte(ExtensionLabel);
        stream.writeByte(BlockSize);

        byte[] buffer = new byte[2];

        // The order must match PlainTextReader, which reads left, top, width and height from
        // offsets 3, 5, 7 and 9.
        stream.write(ByteConverter2.getBytesFromUInt16(this.left), 0, 2);
        stream.write(ByteConverter2.getBytesFromUInt16(this.top), 0, 2);
        stream.write(ByteConverter2.getBytesFromUInt16(this.width), 0, 2);
        stream.write(ByteConverter2.getBytesFromUInt16(this.height), 0, 2);

        stream.writeByte(this.cellWidth);
        stream.writeByte(this.cellHeight);
        stream.writeByte(this.foregroundColorIndex);
        stream.writeByte(this.backgroundColorIndex);

        // The text follows the fixed fields and is written through GifBlockUtils.writeSubBlocks.
        GifBlockUtils.writeSubBlocks(this.text, stream);
    }
}
