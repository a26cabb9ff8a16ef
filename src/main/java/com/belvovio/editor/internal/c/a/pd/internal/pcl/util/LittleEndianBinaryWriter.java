package com.belvovio.editor.internal.c.a.pd.internal.pcl.util;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Little-Endian binary Data Writer
 */
public class LittleEndianBinaryWriter
{
    /**
     * Underlying OutputStream
     */
    private final OutputStream out;
    /**
     * Buffer for converting primitives to byte array
     */
    private ByteBuffer buffer = ByteBuffer.allocate(4);
    /**
     * Array to hold the bytes from the buffer
     */
    private byte[] bytes;

    /**
     * Create LittleEndianBinaryWriter
     *
     * @param out OutputStream to write byte to
     */
    public LittleEndianBinaryWriter(OutputStream out)
    {
        // ByteBuffer.allocate starts big-endian, so the order has to be set.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        bytes = new byte[4];

        this.out = out;
    }

    /**
     * Get underlying OutputStream
     *
     * @return OutputStream
     */
    public OutputStream getOut()
    {
        return out;
    }

    /**
     * Write int
     *
     * @param data integer
     * @throws java.io.IOException can be caused by underlying OutputStream
     */
    public void writeInt(int data) throws IOException
    {
        // flip leaves the limit at the last write's size, which is 2 after writeShort. A later
        // putInt then overflows, and the catch replaces the buffer.
        buffer.position(0);
        try
        {
            buffer.putInt(data);
        }
        catch (BufferOverflowException e)
        {
            buffer = ByteBuffer.allocate(4);
            // The new buffer is big-endian again until its order is set.
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(data);
        }
        buffer.flip();
        // Reads 4 bytes, so 0x01020304 goes out as 04 03 02 01.
        buffer.get(bytes);
        out.write(bytes);
    }

    /**
     * Write int alias
     *
     * @param data integer
     * @throws java.io.IOException can be caused by underlying OutputStream
     */
    public void writeIntAlias(int data) throws IOException
    {
        writeInt(data);
    }

    /**
     * Write short
     *
     * @param data short
     * @throws java.io.IOException can be caused by underlying OutputStream
     */
    public void writeShort(short data) throws IOException
    {
        // Writes 2 bytes, so 0x0102 goes out as 02 01. This also drops the limit to 2 for the next
        // call.
        buffer.position(0);
        buffer.putShort(data);
        buffer.flip();
        buffer.get(bytes, 0, 2);
        out.write(bytes, 0, 2);
    }

    /**
     * Write short alias
     *
     * @param data short
     * @throws java.io.IOException can be caused by underlying OutputStream
     */
    public void writeShortAlias(short data) throws IOException
    {
        writeShort(data);
    }

    /**
     * Write byte
     *
     * @param data byte
     * @throws java.io.IOException can be caused by underlying OutputStream
     */
    public void writeByte(byte data) throws IOException
    {
        // OutputStream.write(int) keeps only the low 8 bits, so negative bytes are written
        // unchanged.
        out.write(data);
    }

    /**
     * Write a bytes from offset
     *
     * @param data   byte array
     * @param offset offset
     * @param len    count
     * @throws java.io.IOException can be caused by underlying OutputStream
     */
    public void writeBytes(byte[] data, int offset, int len) throws IOException
    {
        out.write(data, offset, len);

    }

    /**
     * Flush underlying OuputStream
     *
     * @throws java.io.IOException can be caused by underlying OutputStream
     */
    public void flush() throws IOException
    {
        out.flush();
    }
}
