package com.belvovio.editor.internal.bmp;

import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import java.io.UnsupportedEncodingException;

/**
 * Unicode text record.
 */
public final class UnicodeTextRecord extends RecordBase
{
    /**
     * Reads the record from the specified buffer.
     *
     * @param buffer     The buffer.
     * @param offset     The offset.
     * @param headerSize The header size the string and spacing offsets are relative to.
     * @param isExtended Whether the string data is UTF-16LE encoded.
     * @return The number of bytes read.
     * @throws MetafileException
     */
    public int read(byte[] buffer, int offset, int headerSize, boolean isExtended) throws MetafileException
    {
        int originOffset = offset;

        this.location = ByteUtil.readPoint(buffer, offset);
        offset += 8;

        // number of 16-bit values in the string
        int length = ByteUtil.readInt(buffer, offset);
        offset += 4;

        // offset from headerSize for the string data in this record
        int stringOffset = ByteUtil.readInt(buffer, offset);
        offset += 4;

        // flags; bit 13 (0x2000) doubles the number of spacing values
        this.flags = ByteUtil.readInt(buffer, offset);
        offset += 4;

        this.bounds = ByteUtil.readRect(buffer, offset);
        offset += 16;

        // offset from headerSize of the spacing data, if present.
        int spacingOffset = ByteUtil.readInt(buffer, offset);
        offset += 4;

        // adjust offset
        offset = headerSize + stringOffset;

        if (isExtended)
        {
            // When isExtended is true then stringData is UTF-16LE encoded
            try
            {
                this.data = readBytes(buffer, offset, length * 2);
                this.text = new String(buffer, offset, length * 2, "UTF-16LE");
                offset += length * 2;
            }
            catch (UnsupportedEncodingException e)
            {
                char[] chars = new char[length];

                for (int i = 0; i < chars.length; i++)
                {
                    chars[i] = ByteUtil.readChar(buffer, offset);
                    offset += 2;
                }

                this.text = new String(chars);
            }
        }
        else
            this.data = readBytes(buffer, offset, length);

        if (spacingOffset > 0)
        {
            // adjust offset
            offset = headerSize + spacingOffset;
            this.spacing = new int[(this.flags & 0x2000) != 0 ? 2 * length : length];

            for (int i = 0; i < this.spacing.length; i++)
            {
                this.spacing[i] = ByteUtil.readInt(buffer, offset);
                offset += 4;
            }
        }

        return offset - originOffset;
    }

    /**
     * Gets the size of the record.
     *
     * @param isExtended Whether the string data is UTF-16LE encoded.
     * @param headerSize The header size.
     * @return The record size.
     */
    public int getSize(boolean isExtended, int headerSize)
    {
        // align headerSize to 2
        int size = 4 +
                (isExtended ? (12 + ByteUtil.align2(headerSize) - headerSize) : 12) + 24;

        if (this.spacing != null)
            return ByteUtil.align4(size + (isExtended ? 2 : 1) * this.text.length()) + 4 * this.spacing.length;

        return size + (isExtended ? 2 : 1) * this.text.length();
    }

    /**
     * Writes this record to the specified buffer.
     *
     * @param buffer     The buffer.
     * @param offset     The offset.
     * @param headerSize The header size the string and spacing offsets are relative to.
     * @param isExtended Whether the string data is written UTF-16LE encoded.
     * @return The offset after the written record.
     */
    public int write(byte[] buffer, int offset, int headerSize, boolean isExtended)
    {
        int originOffset = offset;

        ByteUtil.writePoint(buffer, offset, this.location);
        offset += 8;

        // Count
        ByteUtil.writeInt(buffer, offset, this.text.length());
        offset += 4;

        int stringOffset = 40 + headerSize;
        byte[] data = null;

        if (isExtended)
            try
            {
                data = this.text.getBytes("UTF-16LE");
                stringOffset = ByteUtil.align2(stringOffset);
            }
            catch (Exception ignored)
            {
            }
        else
            data = this.data;

        int spacingOffset = this.spacing != null ? ByteUtil.align4(stringOffset + data.length) : 0;

        // Offset from headerSize for the string data in this record
        ByteUtil.writeInt(buffer, offset, stringOffset);
        offset += 4;

        // Flags
        ByteUtil.writeInt(buffer, offset, this.flags);
        offset += 4;

        ByteUtil.writeRect(buffer, offset, this.bounds);
        offset += 16;

        // The offset from headerSize of the spacing data, if present.
        ByteUtil.writeInt(buffer, offset, spacingOffset);
        offset += 4;

        // stringData
        System.arraycopy(data, 0, buffer, offset, data.length);
        offset += data.length;

        if (spacingOffset > 0)
        {
            // adjust offset
            offset = originOffset - headerSize + spacingOffset;

            for (int i = 0; i < this.spacing.length; i++)
            {
                ByteUtil.writeInt(buffer, offset, this.spacing[i]);
                offset += 4;
            }
        }

        return offset;
    }
}
