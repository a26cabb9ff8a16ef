package com.belvovio.editor.internal.bmp;

import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.common.imaging.internal.flags.Flags;
import java.awt.Point;
import java.awt.Rectangle;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Text record.
 */
public final class TextRecord extends RecordBase
{
    public TextRecord()
    {

    }

    /**
     * Initializes a new instance of the {@link TextRecord} class.
     *
     * @param text     The text.
     * @param encoding The encoding.
     * @param location The location.
     */
    public TextRecord(String text, Charset encoding, Point location)
    {
        // encode the specified text.
        ByteBuffer sequence = encoding.encode(text);

        // convert to the buffer.
        this.data = new byte[sequence.remaining()];
        sequence.get(this.data);

        this.location = location;
        this.text = text;
    }

    /**
     * Initializes a new instance of the {@link TextRecord} class.
     *
     * @param text     The text.
     * @param encoding The encoding.
     * @param bounds   The bounds.
     */
    public TextRecord(String text, Charset encoding, Rectangle bounds) {
        this(text, encoding, bounds, null);
    }

    /**
     * Initializes a new instance of the {@link TextRecord} class.
     *
     * @param text     The text.
     * @param encoding The encoding.
     * @param bounds   The bounds.
     * @param spacing  The spacing.
     */
    public TextRecord(String text, Charset encoding, Rectangle bounds, int[] spacing)
    {
        // encode the specified text.
        ByteBuffer sequence = encoding.encode(text);

        // convert to the buffer.
        this.data = new byte[sequence.remaining()];
        sequence.get(this.data);

        this.location = bounds.getLocation();
        this.bounds = bounds;
        this.flags = Flags.FLAG_4;
        this.text = text;

        if ((spacing != null) && (text.toCharArray().length == spacing.length))
            this.spacing = (int[]) spacing.clone();
    }

    /**
     * Reads the record from the specified buffer.
     *
     * @param buffer     The buffer.
     * @param offset     The offset.
     * @param recordSize The record size.
     * @return The number of bytes read.
     * @throws MetafileException
     */
    public int read(byte[] buffer, int offset, int recordSize) throws MetafileException
    {
        int originOffset = offset;

        // y, x point
        // 4
        this.location = new Point(ByteUtil.readShort(buffer, offset + 2), ByteUtil.readShort(buffer, offset));
        offset += 4;

        // string length
        // 2
        short length = ByteUtil.readShort(buffer, offset);
        offset += 2;

        // flags
        // 2
        this.flags = ByteUtil.readShort(buffer, offset);
        offset += 2;

        if ((this.flags & (Flags.FLAG_4 | Flags.FLAG_2)) != 0)
        {
            // clipping rectangle
            // 8
            this.bounds = ByteUtil.readRectShort(buffer, offset);
            offset += 8;
        }

        // string data
        // n
        this.data = readBytes(buffer, offset, length);
        offset += ((length + 1) / 2) * 2;

        // adding a spacing
        if (offset < recordSize - 1)
        {
            this.spacing = new int[Math.min(length, (recordSize - offset) / 2)];

            for (int i = 0; i < this.spacing.length; i++)
            {
                this.spacing[i] = ByteUtil.readShort(buffer, offset);
                offset += 2;
            }
        }

        return offset - originOffset;
    }

    /**
     * Gets the size of the record.
     *
     * @return The record size.
     */
    public int getSize()
    {
        return 4 + 4 +
                (((this.flags & (Flags.FLAG_4 | Flags.FLAG_2)) != 0) ? 8 : 0) +
                ByteUtil.align2(this.data.length) + ((this.spacing != null) ? this.spacing.length * 2 : 0);
    }

    /**
     * Writes this record to the specified buffer.
     *
     * @param buffer The buffer.
     * @param offset The offset.
     * @return The offset after the written record.
     */
    public int write(byte[] buffer, int offset)
    {
        int originOffset = offset;

        // y, x point
        // 4
        ByteUtil.writeShort(buffer, offset, (short) this.location.y);
        offset += 2;
        ByteUtil.writeShort(buffer, offset, (short) this.location.x);
        offset += 2;

        // string length
        // 2
        ByteUtil.writeShort(buffer, offset, (short) this.data.length);
        offset += 2;

        // flags
        // 2
        ByteUtil.writeShort(buffer, offset, (short) this.flags);
        offset += 2;

        if ((this.flags & (Flags.FLAG_4 | Flags.FLAG_2)) != 0)
        {
            // clipping rectangle
            // 8
            ByteUtil.writeRectShort(buffer, offset, this.bounds);
            offset += 8;
        }

        // text
        // n
        System.arraycopy(this.data, 0, buffer, offset, this.data.length);
        offset += ByteUtil.align2(this.data.length);

        // adding a spacing
        if (this.spacing != null)
            for (int i = 0; i < this.spacing.length; i++)
            {
                ByteUtil.writeShort(buffer, offset, (short) this.spacing[i]);
                offset += 2;
            }

        return offset;
    }
}
