/*
 * Holds a GIF plain text extension: grid position and size, foreground and background colour
 * indices, character cell size, and the text bytes. Every setter calls markModified(true) only
 * when the stored value actually changes. writeTo emits the extension introducer 0x21, LABEL and
 * BLOCK_SIZE, then the twelve header bytes and the text as sub-blocks. This is the same layout
 * PlainTextExtensionReader parses from its 15-byte header.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifblocks;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2.GifBlock2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2.ImageStreamHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Class representing GIF plain text extension block.
 */
public class PlainTextBlock extends GifBlock2
{
    public static final byte LABEL = 0x01;
    /**
     * Twelve bytes follow the size byte: four 16-bit values (8 bytes) plus four single-byte
     * fields.
     */
    public static final byte BLOCK_SIZE = 0x0C;
    /**
     * Introducer, label and size byte (3) plus the 12 header bytes gives 15, the count
     * PlainTextExtensionReader reads.
     */
    public static final byte HEADER_LENGTH = 0x0F;

    private int left;
    private int top;
    private int width;
    private int height;
    private byte foregroundColor;
    private byte backgroundColor;
    private byte cellWidth;
    private byte cellHeight;
    /**
     * Defaults to a single space byte, so a block made by the no-argument constructor still has
     * the one data byte setText requires.
     */
    private byte[] text = new byte[] { 0x20 };

    /**
     * Initializes a new instance of the {@link PlainTextBlock} class.
     */
    public PlainTextBlock()
    {
    }

    /**
     * Initializes a new instance of the {@link PlainTextBlock} class.
     */
    public PlainTextBlock(
            int left,
            int top,
            int width,
            int height,
            byte foregroundColor,
            byte backgroundColor,
            byte cellWidth,
            byte cellHeight,
            byte[] text)
    {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        // The constructor does not apply the null and empty checks that setText enforces.
        this.text = text;
    }

    public byte getCellWidth()
    {
        return this.cellWidth;
    }

    public void setCellWidth(byte value)
    {
        if (this.cellWidth != value)
        {
            this.cellWidth = value;
            this.markModified(true);
        }
    }

    public byte getCellHeight()
    {
        return this.cellHeight;
    }

    public void setCellHeight(byte value)
    {
        if (this.cellHeight != value)
        {
            this.cellHeight = value;
            this.markModified(true);
        }
    }

    public byte getForegroundColor()
    {
        return this.foregroundColor;
    }

    public void setForegroundColor(byte value)
    {
        if (this.foregroundColor != value)
        {
            this.foregroundColor = value;
            this.markModified(true);
        }
    }

    public byte getBackgroundColor()
    {
        return this.backgroundColor;
    }

    public void setBackgroundColor(byte value)
    {
        if (this.backgroundColor != value)
        {
            this.backgroundColor = value;
            this.markModified(true);
        }
    }

    public int getLeft()
    {
        return this.left;
    }

    public void setLeft(int value)
    {
        // The old and new values are compared after conversion through TypeHelper.castToInt32, and
        // the block is only marked modified when those converted values differ. The same pattern
        // applies to setTop, setWidth and setHeight.
        if (TypeHelper.castToInt32(this.left, 8) != TypeHelper.castToInt32(value, 8))
        {
            this.left = value;
            this.markModified(true);
        }
    }

    public int getTop()
    {
        return this.top;
    }

    public void setTop(int value)
    {
        if (TypeHelper.castToInt32(this.top, 8) != TypeHelper.castToInt32(value, 8))
        {
            this.top = value;
            this.markModified(true);
        }
    }

    public int getWidth()
    {
        return this.width;
    }

    public void setWidth(int value)
    {
        if (TypeHelper.castToInt32(this.width, 8) != TypeHelper.castToInt32(value, 8))
        {
            this.width = value;
            this.markModified(true);
        }
    }

    public int getHeight()
    {
        return this.height;
    }

    public void setHeight(int value)
    {
        if (TypeHelper.castToInt32(this.height, 8) != TypeHelper.castToInt32(value, 8))
        {
            this.height = value;
            this.markModified(true);
        }
    }

    public byte[] getText()
    {
        return this.text;
    }

    public void setText(byte[] value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }

        // At least one data byte is required.
        if (value.length < 1)
        {
            throw new ArgumentOutOfRangeException("value", "At least 1 data byte is required.");
        }

        // This is a reference comparison, so a different array with equal content still replaces
        // the text and marks the block modified.
        if (value != this.text)
        {
            this.text = value;
            this.markModified(true);
        }
    }

    @Override
    public void writeTo(Stream2 stream)
    {
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }

        stream.writeByte((byte) 0x21);
        stream.writeByte(LABEL);
        stream.writeByte(BLOCK_SIZE);

        byte[] bytes = new byte[2];

        // Only the first two bytes of each converted value are written. These match the 16-bit
        // fields the reader takes with toUInt16 at offsets 3, 5, 7 and 9.
        stream.write(BitConverter2.getBytes(this.left), 0, 2);
        stream.write(BitConverter2.getBytes(this.top), 0, 2);
        stream.write(BitConverter2.getBytes(this.width), 0, 2);
        stream.write(BitConverter2.getBytes(this.height), 0, 2);
        stream.writeByte(this.foregroundColor);
        stream.writeByte(this.backgroundColor);
        stream.writeByte(this.cellWidth);
        stream.writeByte(this.cellHeight);

        // The text goes out through ImageStreamHelper.writeBlockData, the counterpart of the
        // readBlocks call the reader uses to collect it.
        ImageStreamHelper.writeBlockData(this.text, stream);
    }
}
