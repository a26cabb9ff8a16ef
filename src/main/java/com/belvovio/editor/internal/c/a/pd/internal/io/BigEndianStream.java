package com.belvovio.editor.internal.c.a.pd.internal.io;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SubStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.StreamReadException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/// <summary>
/// Wrapper stream for big endianness.
/// </summary>
public class BigEndianStream extends SubStream {
    /// <summary>
    /// Initializes a new instance of the <see cref="BigEndianStream"/> class.
    /// </summary>
    /// <param name="source">The source stream.</param>
    public BigEndianStream(Stream source) {
        super(source);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="BigEndianStream"/> class.
    /// </summary>
    /// <param name="source">The source stream.</param>
    /// <param name="leaveOpen"><c>true</c> to leave a stream open after disposing a current instance; <c>false</c> otherwise.</param>
    BigEndianStream(Stream source, boolean leaveOpen) {
        super(source, leaveOpen);
    }

    /// <summary>
    /// Reads a two-byte signed integer from the current stream.
    /// </summary>
    /// <returns>
    /// The two-byte signed integer read from the current stream.
    /// </returns>
    /// <exception cref="StreamReadException">
    ///     Could not read data.
    /// </exception>
    public int readInt16() {
        // Big-endian: buffer[0] holds the high byte. For bytes 0x01, 0x02 the result is (1 << 8) +
        // 2 = 258.
        byte[] buffer = { 0, 0 };
        // A short read, including end of stream, throws instead of returning a partly filled
        // value. Bytes already consumed are not put back.
        if (this.read(buffer, 0, buffer.length) < buffer.length) {
            throw new StreamReadException("Could not read data.");
        }

        // left shift MSB and then add
        // LSB to convert 2 individual bytes to signed int
        return TypeHelper.toInt(Integer.valueOf((TypeHelper.toInt(Byte.valueOf(buffer[0]), 6) << 8)
                + TypeHelper.toInt(Byte.valueOf(buffer[1]), 6)), 9);
    }

    /// <summary>
    /// Reads a four-byte signed integer from the current stream.
    /// </summary>
    /// <returns>
    /// The four-byte signed integer read from the current stream.
    /// </returns>
    /// <exception cref="StreamReadException">
    ///     Could not read data.
    /// </exception>
    public int readInt32() {
        // Same big-endian order over four bytes, so 0x00, 0x00, 0x01, 0x02 gives 258.
        byte[] buffer = { 0, 0, 0, 0 }; // data received in big endian
        if (this.read(buffer, 0, buffer.length) < buffer.length) {
            throw new StreamReadException("Could not read data.");
        }

        // left shift MSB 3 bytes and then add
        // LSB successively to convert 4 individual bytes to signed int
        return (TypeHelper.toInt(buffer[0], 6) << 24)
                + (TypeHelper.toInt(buffer[1], 6) << 16)
                + (TypeHelper.toInt(buffer[2], 6) << 8)
                + TypeHelper.toInt(buffer[3], 6);
    }

    /// <summary>
    /// Writes a two-byte signed integer to the current stream.
    /// </summary>
    /// <param name="value">A two-byte signed integer to write in big endianness.</param>
    public void writeInt16(int value) {
        byte[] buffer = new byte[2];
        // The high byte is written first, which is the order readInt16 reads back. Each byte is
        // masked with 0xff.
        buffer[0] = TypeHelper.toByte(Integer.valueOf(TypeHelper.toInt(Integer.valueOf(value), 8) >> 8 & 0xff), 9); // MSB
        buffer[1] = TypeHelper.toByte(Integer.valueOf(TypeHelper.toInt(Integer.valueOf(value), 8) & 0xff), 9); // LSB
        this.write(buffer, 0, buffer.length);
    }

    /// <summary>
    /// Writes a four-byte signed integer to the current stream.
    /// </summary>
    /// <param name="value">
    /// A four-byte signed integer to write.
    /// </param>
    public void writeInt32(long value) {
        // Although value is a long, each byte is (value >> n) & 0xff for n = 24, 16, 8 and 0. Only
        // bits 0 to 31 are written, most significant byte first, so 258 becomes 0x00, 0x00, 0x01,
        // 0x02.
        byte[] buffer = new byte[4];
        buffer[0] = TypeHelper.toByte(Long.valueOf(TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(value),
                10) >> 24), 10) & 0xffL), 10)), 10); // MSB
        buffer[1] = TypeHelper.toByte(Long.valueOf(TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(value),
                10) >> 16), 10) & 0xffL), 10)), 10);
        buffer[2] = TypeHelper.toByte(Long.valueOf(TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(value),
                10) >> 8), 10) & 0xffL), 10)), 10);
        buffer[3] = TypeHelper.toByte(Long.valueOf(TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(value),
                10) & 0xffL), 10)), 10); // LSB
        this.write(buffer, 0, buffer.length);
    }
}
