package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * A stream buffer over a byte array. The array passed in is stored as is, so writes land in the
 * caller's array.
 */
class BufferByteStream extends StreamBuffer {
    private byte[] buffer;

    /// <summary>
    /// Creates instance with specified size
    /// </summary>
    // * <param name="size">Size of the buffer</param>
    public BufferByteStream(int size) {
        // Capacity is size and used length starts at 0.
        this(new byte[size], 0);
    }

    /// <summary>
    /// Creates instance with specified content
    /// </summary>
    /// <param name="content">Data of the buffer</param>
    public BufferByteStream(byte[] content) {
        // The whole array counts as content; a null content throws NullPointerException.
        this(content, content.length);
    }

    /// <summary>
    /// Creates instance with specified content and length
    /// </summary>
    /// <param name="content">Data of the buffer</param>
    // * <param name="length">If set length of the buffer would be less than capacity of the underlying array</param>
    public BufferByteStream(byte[] content, int length) {
        // length is the used size and content.length is the capacity.
        super(length, content.length);
        buffer = content;
    }


    /// <summary>
    /// Store specified byte to the stream
    /// </summary>
    /// <param name="position">Position in the stream</param>
    /// <param name="value">Byte to be stored</param>
    @Override
    protected void setRawByte(int position, byte value) {
        // Positions outside the array throw ArrayIndexOutOfBoundsException.
        buffer[position] = value;
    }

    /// <summary>
    /// Stores specified array of bytes to the stream
    /// </summary>
    /// <param name="position">Start position</param>
    /// <param name="source">Data to be stored</param>
    /// <param name="start">Starting offset in specified array</param>
    /// <param name="count">Count of bytes to write</param>
    /// <returns>Count of bytes written</returns>
    @Override
    protected int writeRawBytes(int position, byte[] source, int start, int count) {
        Array2.copy(Array2.wrap(source), start, Array2.wrap(buffer), position, count);
        return count;
    }

    /// <summary>
    /// Extract a single byte in specified stream potition
    /// </summary>
    /// <param name="position">Stream position</param>
    /// <returns>Byte in position</returns>
    @Override
    protected int getRawByte(int position) {
        // Masked to 0..255 so bytes of 128 and above are not returned as negative values.
        return buffer[position] & 255;
    }

    /// <summary>
    /// Read raw bytes from the stream
    /// </summary>
    /// <param name="position">Stream position</param>
    /// <param name="target">Buffer to store bytes</param>
    /// <param name="start">Starting offset of target array</param>
    /// <param name="count">Counter of bytes to be read</param>
    /// <returns>Count of bytes read</returns>
    @Override
    protected int readRawBytes(int position, byte[] target, int start, int count) {
        Array2.copy(Array2.wrap(buffer), position, Array2.wrap(target), start, count);
        return count;
    }

    /// <summary>
    /// Dispose underlying array
    /// </summary>
    @Override
    public void compact() {
        // After this, every read, write or writeTo throws NullPointerException.
        buffer = null;
    }

    /// <summary>
    /// Writes the specified range of the buffer to specified stream
    /// </summary>
    // * <param name="target">Stream to write contents</param>
    // * <param name="startPosition">Offset in the buffer</param>
    // * <param name="amount">Count of bytes to write</param>
    @Override
    public int writeTo(BinaryWriter target, int startPosition, int amount) {
        target.getStream().write(buffer, startPosition, amount);
        // Returns the requested amount.
        return amount;
    }
}
