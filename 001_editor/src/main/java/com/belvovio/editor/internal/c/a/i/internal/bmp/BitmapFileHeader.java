package com.belvovio.editor.internal.c.a.i.internal.bmp;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * Represents a BITMAPFILEHEADER structure.
 */
public class BitmapFileHeader {
    /**
     * The size of the BITMAPFILEHEADER structure, in bytes.
     */
    public static final int FILE_HEADER_SIZE = 14;
    private short signature = 0x4D42;
    private int fileSize;
    private short reserved1;
    private short reserved2;
    private int pixelOffset;

    /**
     * Gets the file type signature. The default value is 0x4D42.
     */
    public final short getSignature() {
        return signature;
    }

    /**
     * Sets the file type signature.
     */
    public final void setSignature(short value) {
        signature = value;
    }

    /**
     * Gets the size value stored in the header, in bytes.
     */
    public final int getFileSize() {
        return fileSize;
    }

    /**
     * Sets the size value stored in the header, in bytes.
     */
    public final void setFileSize(int value) {
        fileSize = value;
    }

    /**
     * Gets reserved value 1.
     */
    public final short getReserved1() {
        return reserved1;
    }

    /**
     * Sets reserved value 1.
     */
    public final void setReserved1(short value) {
        reserved1 = value;
    }

    /**
     * Gets reserved value 2.
     */
    public final short getReserved2() {
        return reserved2;
    }

    /**
     * Sets reserved value 2.
     */
    public final void setReserved2(short value) {
        reserved2 = value;
    }

    /**
     * Gets the offset, in bytes, from the beginning of the BITMAPFILEHEADER structure to the bitmap bits.
     */
    public final int getPixelOffset() {
        return pixelOffset;
    }

    /**
     * Sets the pixel data offset.
     */
    public final void setPixelOffset(int value) {
        pixelOffset = value;
    }

    /**
     * Writes the 14-byte file header with the given writer.
     */
    public final void writeTo(BinaryWriter writer) {
        writer.writeInt16(signature);
        writer.writeInt32(fileSize);
        writer.writeInt16(reserved1);
        writer.writeInt16(reserved2);
        writer.writeInt32(pixelOffset);
    }

    /**
     * Writes the 14-byte file header into a byte buffer at the given cursor position.
     */
    public final void writeToBuffer(byte[] buf, int[] pos) {
        BmpCodec.writeShort(buf, pos, signature);
        BmpCodec.writeInt(buf, pos, fileSize);
        BmpCodec.writeShort(buf, pos, reserved1);
        BmpCodec.writeShort(buf, pos, reserved2);
        BmpCodec.writeInt(buf, pos, pixelOffset);
    }
}
