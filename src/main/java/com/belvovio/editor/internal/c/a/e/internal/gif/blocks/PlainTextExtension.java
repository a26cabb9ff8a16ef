package com.belvovio.editor.internal.c.a.e.internal.gif.blocks;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.gif.blocks.AbstractBlock;
import com.belvovio.editor.internal.gif.blocks.GifStreamUtil;

/**
 * Plain text extension.
 */
public class PlainTextExtension extends AbstractBlock
{

    /**
     * Header size in bytes: introducer, label and block size bytes plus the 12 header data bytes.
     */
    public static final byte BLOCK_SIZE = (byte) (TypeConverter.toInt((byte) 12, 6) + 3);

    private int left;
    private int top;
    private int width;
    private int height;
    /**
     * Cell size and colors are one byte each and are written as single bytes.
     */
    private byte cellWidth;
    private byte cellHeight;
    private byte foregroundColor;
    private byte backgroundColor;
    private byte[] text;

    /**
     * Initializes a new instance of the {@link PlainTextExtension} class.
     */
    public PlainTextExtension()
    {
        // The default text is a single space, so the text sub-blocks are not empty.
        text = new byte[] { ' ' };
    }

    /**
     * Initializes a new instance of the {@link PlainTextExtension} class.
     *
     * @param left X coordinate of text block.
     * @param top Y coordinate of text block.
     * @param width Width of text block.
     * @param height Height of text block.
     * @param cellWidth Width of text cell.
     * @param cellHeight Height of text cell.
     * @param foregroundColor Text color.
     * @param backgroundColor Background color.
     * @param text Text to place on frame.
     */
    public PlainTextExtension(
            int left,
            int top,
            int width,
            int height,
            byte cellWidth,
            byte cellHeight,
            byte foregroundColor,
            byte backgroundColor,
            byte[] text)
    {
        // No range checks are made here. writeTo2 writes only two bytes of each of left, top,
        // width and height.
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        // The array is kept by reference, and null is not checked here.
        this.text = text;
    }

    /**
     * Writes the 15 bytes counted by BLOCK_SIZE: introducer, label, size byte 12, then four 16-bit
     * values (8 bytes) and four single bytes, 8 + 4 = 12. The text follows in sub-blocks.
     */
    @Override
    public void writeTo2(Stream stream)
    {
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }

        // Extension introducer
        stream.writeByte((byte) 0x21);

        // Plain text extension label
        stream.writeByte((byte) 0x01);

        // Extension headerBlockSize
        stream.writeByte((byte) 12);

        final byte[] headerChunk = new byte[2];

        // the left of text canvas
        stream.write(BitConverter.getBytesUInt16(left), 0, 2);

        // the top of text canvas
        stream.write(BitConverter.getBytesUInt16(top), 0, 2);

        // the width of text canvas
        stream.write(BitConverter.getBytesUInt16(width), 0, 2);

        // the height of text canvas
        stream.write(BitConverter.getBytesUInt16(height), 0, 2);

        // the width of text cell
        stream.writeByte(cellWidth);

        // the height of text cell
        stream.writeByte(cellHeight);

        // the foreground color of text block
        stream.writeByte(foregroundColor);

        // the background color of text block
        stream.writeByte(backgroundColor);

        // text data in sub-blocks
        GifStreamUtil.writeSubBlocks(text, stream);
    }
}
