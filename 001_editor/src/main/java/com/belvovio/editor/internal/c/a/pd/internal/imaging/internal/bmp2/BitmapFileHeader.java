package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bmp2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;

/**
 * Represents a BMP file header data.
 */
public class BitmapFileHeader
{
    /**
     * The header size.
     */
    public static final int HEADER_SIZE = 14;
    /**
     * The signature.
     */
    private short signature = 0x4d42;
    /**
     * The file size.
     */
    private int fileSize;
    /**
     * The reserved1.
     */
    private short reserved1;
    /**
     * The reserved2.
     */
    private short reserved2;
    /**
     * The data offset.
     */
    private int dataOffset;

    /**
     * Gets the signature.
     *
     * @return The signature.
     */
    public final short getSignature()
    {
        return signature;
    }
    /**
     * Sets the signature.
     *
     * @param value The signature.
     */
    public final void setSignature(short value)
    {
        signature = value;
    }

    /**
     * Gets the size of the file.
     *
     * @return The size of the file.
     */
    public final int getFileSize()
    {
        return fileSize;
    }
    /**
     * Sets the size of the file.
     *
     * @param value The size of the file.
     */
    public final void setFileSize(int value)
    {
        fileSize = value;
    }

    /**
     * Gets the reserved1.
     *
     * @return The reserved1.
     */
    public final short getReserved1()
    {
        return reserved1;
    }
    /**
     * Sets the reserved1.
     *
     * @param value The reserved1.
     */
    public final void setReserved1(short value)
    {
        reserved1 = value;
    }

    /**
     * Gets the reserved2.
     *
     * @return The reserved2.
     */
    public final short getReserved2()
    {
        return reserved2;
    }
    /**
     * Sets the reserved2.
     *
     * @param value The reserved2.
     */
    public final void setReserved2(short value)
    {
        reserved2 = value;
    }

    /**
     * Gets the data offset.
     *
     * @return The data offset.
     */
    public final int getDataOffset()
    {
        return dataOffset;
    }
    /**
     * Sets the data offset.
     *
     * @param value The data offset.
     */
    public final void setDataOffset(int value)
    {
        dataOffset = value;
    }

    /**
     * Writes the structure data using the specified {@link BinaryWriter}.
     * @param binaryWriter The binary writer.
     */
    public final void writeTo(BinaryWriter binaryWriter)
    {
        binaryWriter.writeInt16(signature);
        binaryWriter.writeInt32(fileSize);
        binaryWriter.writeInt16(reserved1);
        binaryWriter.writeInt16(reserved2);
        binaryWriter.writeInt32(dataOffset);
    }

    /**
     * Writes the structure data into specified array.
     * @param data The data.
     * @param pos The position.
     */
    public final void writeTo(byte[] data, int[] pos)
    {
        BmpHelper.writeInt16(data, pos, signature);
        BmpHelper.writeInt32(data, pos, fileSize);
        BmpHelper.writeInt16(data, pos, reserved1);
        BmpHelper.writeInt16(data, pos, reserved2);
        BmpHelper.writeInt32(data, pos, dataOffset);
    }
}
