package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.binaryio;

import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.BitConverters;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

import java.util.Arrays;

/**
 * Provides methods for reading and writing primitive data types to a stream with a specified endianness.
 */
public class EndianStream {

  /**
   * Allocates the largest required scratch size at stream creation.
   */
  private final byte[] scratch = new byte[8];
  /**
   * The current byte converter.
   */
  private final BitConverters.ByteConverter2 converter;
  /**
   * The stream backing this instance.
   */
  private final StreamContainer2 stream;

  /**
   * Initializes a new instance of the {@link EndianStream} class.
   *
   * @param stream The stream for this reader to wrap.
   */
  public EndianStream(StreamContainer2 stream) {
    // Byte order comes from the default converter of BitConverters. Use the two-argument
    // constructor to choose it explicitly.
    this.stream = stream;
    this.converter = BitConverters.getByteConverter();
  }

  /**
   * Initializes a new instance of the {@link EndianStream} class. Allows the caller to specify the endianness of the
   * stream being read.
   *
   * @param stream    The stream for this reader to wrap.
   * @param converter The byte converter that determines the endianness.
   */
  public EndianStream(StreamContainer2 stream, BitConverters.ByteConverter2 converter) {
    this.stream = stream;
    this.converter = converter;
  }

  /**
   * Reads one byte from the stream.
   *
   * @return A single byte.
   */
  public byte readByte() {
    // The int from the stream is narrowed to a byte, keeping only its low eight bits.
    return (byte) stream.readByte();
  }

  /**
   * Reads two bytes from the stream converting to an int16.
   *
   * @return The short read.
   */
  public short readInt16() {
    // All multi-byte reads and writes share one scratch array, so concurrent calls on one instance
    // would mix each other's bytes.
    readIntoScratch(2);
    return converter.toInt16(scratch, 0);
  }

  /**
   * Reads two bytes from the stream converting to an uint16.
   *
   * @return The ushort read.
   */
  public int readUInt16() {
    readIntoScratch(2);
    // Returned as int because the unsigned range 0..65535 does not fit in a short.
    return converter.toUInt16(scratch, 0);
  }

  public char readChar() {
    readIntoScratch(2);
    return converter.toChar(scratch, 0);
  }

  /**
   * Reads four bytes from the stream converting to an int32.
   *
   * @return The int read.
   */
  public int readInt32() {
    readIntoScratch(4);
    return converter.toInt32(scratch, 0);
  }

  /**
   * Reads four bytes from the stream converting to an uint32.
   *
   * @return The uint read.
   */
  public long readUInt32() {
    readIntoScratch(4);
    // Returned as long to hold the full unsigned range, up to 4294967295.
    return converter.toUInt32(scratch, 0);
  }

  /**
   * Reads eight bytes from the stream converting to an int64.
   *
   * @return The long read.
   */
  public long readInt64() {
    readIntoScratch(8);
    return converter.toInt64(scratch, 0);
  }

  /**
   * Reads eight bytes from the stream converting to an uint64.
   *
   * @return The ulong read.
   */
  public long readUInt64() {
    readIntoScratch(8);
    // A Java long is signed, so unsigned values of 2^63 and above can only appear as negative
    // numbers.
    return converter.toUInt64(scratch, 0);
  }

  /**
   * Reads four bytes from the stream converting to an singe.
   *
   * @return The float read.
   */
  public float readSingle() {
    readIntoScratch(4);
    return converter.toSingle(scratch, 0);
  }

  /**
   * Reads eight bytes from the stream converting to an double.
   *
   * @return The double read.
   */
  public double readDouble() {
    readIntoScratch(8);
    return converter.toDouble(scratch, 0);
  }

  /**
   * Reads a specified number of bytes from the stream.
   *
   * @param buffer The byte array to read into.
   * @param offset The offset in the buffer to begin writing at.
   * @param count  The number of bytes to read.
   */
  public void readBytes(byte[] buffer, int offset, int count) {
    // See readFully for how a short or ended stream is handled.
    readFully(buffer, offset, count);
  }

  /**
   * Reads an array of int16 values from the stream.
   *
   * @param buffer The short array to read into.
   * @param offset The offset in the buffer to begin writing at.
   * @param count  The number of values to read.
   */
  public void readInt16s(short[] buffer, int offset, int count) {
    // Stops early once the stream is exhausted. The rest of the buffer is left untouched and no
    // count is returned, so compare positions to learn how many values arrived.
    for (int i = 0; i < count && hasRemaining(); ++i) {
      readIntoScratch(2);
      buffer[offset++] = converter.toInt16(scratch, 0);
    }
  }

  /**
   * Reads an array of uint16 values from the stream.
   *
   * @param buffer The integer array to read into.
   * @param offset The offset in the buffer to begin writing at.
   * @param count  The number of values to read.
   */
  public void readUInt16s(int[] buffer, int offset, int count) {
    for (int i = 0; i < count && hasRemaining(); ++i) {
      readIntoScratch(2);
      buffer[offset++] = converter.toUInt16(scratch, 0);
    }
  }

  /**
   * Reads an array of int32 values from the stream.
   *
   * @param buffer The integer array to read into.
   * @param offset The offset in the buffer to begin writing at.
   * @param count  The number of values to read.
   */
  public void readInt32s(int[] buffer, int offset, int count) {
    // hasRemaining only shows that one byte is left. With 3 bytes remaining, the next int32 gets a
    // partial read and throws IOException once the stream reports its end.
    for (int i = 0; i < count && hasRemaining(); ++i) {
      readIntoScratch(4);
      buffer[offset++] = converter.toInt32(scratch, 0);
    }
  }

  /**
   * Reads an array of char values from the stream.
   *
   * @param buffer The char[] array to read into.
   * @param offset The offset in the buffer to begin writing at.
   * @param count  The number of values to read.
   */
  public void readChars(char[] buffer, int offset, int count) {
    for (int i = 0; i < count && hasRemaining(); ++i) {
      readIntoScratch(2);
      buffer[offset++] = converter.toChar(scratch, 0);
    }
  }

  /**
   * Reads an array of uint32 values from the stream.
   *
   * @param buffer The long array to read into.
   * @param offset The offset in the buffer to begin writing at.
   * @param count  The number of values to read.
   */
  public void readUInt32s(long[] buffer, int offset, int count) {
    for (int i = 0; i < count && hasRemaining(); ++i) {
      readIntoScratch(4);
      buffer[offset++] = converter.toUInt32(scratch, 0);
    }
  }

  /**
   * Reads an array of int64 values from the stream.
   *
   * @param buffer The long array to read into.
   * @param offset The offset in the buffer to begin writing at.
   * @param count  The number of values to read.
   */
  public void readInt64s(long[] buffer, int offset, int count) {
    for (int i = 0; i < count && hasRemaining(); ++i) {
      readIntoScratch(8);
      buffer[offset++] = converter.toInt64(scratch, 0);
    }
  }

  /**
   * Reads an array of uint64 values from the stream.
   *
   * @param buffer The long array to read into.
   * @param offset The offset in the buffer to begin writing at.
   * @param count  The number of values to read.
   */
  public void readUInt64s(long[] buffer, int offset, int count) {
    for (int i = 0; i < count && hasRemaining(); ++i) {
      readIntoScratch(8);
      buffer[offset++] = converter.toUInt64(scratch, 0);
    }
  }

  /**
   * Reads an array of single values from the stream.
   *
   * @param buffer The float array to read into.
   * @param offset The offset in the buffer to begin writing at.
   * @param count  The number of values to read.
   */
  public void readSingles(float[] buffer, int offset, int count) {
    for (int i = 0; i < count && hasRemaining(); ++i) {
      readIntoScratch(4);
      buffer[offset++] = converter.toSingle(scratch, 0);
    }
  }

  /**
   * Reads an array of double values from the stream.
   *
   * @param buffer The double array to read into.
   * @param offset The offset in the buffer to begin writing at.
   * @param count  The number of values to read.
   */
  public void readDoubles(double[] buffer, int offset, int count) {
    for (int i = 0; i < count && hasRemaining(); ++i) {
      readIntoScratch(8);
      buffer[offset++] = converter.toDouble(scratch, 0);
    }
  }

  /**
   * Gets a value indicating whether the stream can be read from.
   *
   * @return <see cref="true"/> if the stream can be read from; otherwise, <see cref="false"/>.
   */
  public boolean hasRemaining() {
    // Compares position with length only, so it says nothing about whether a whole multi-byte
    // value remains.
    return stream.getPosition() < stream.getLength();
  }

  /**
   * Writes a byte to the stream.
   *
   * @param value The byte to write.
   */
  public void writeByte(byte value) {
    // Goes through scratch because the stream writes only from a byte array.
    scratch[0] = value;
    stream.write(scratch, 0, 1);
  }

  /**
   * Writes a short to the stream.
   *
   * @param value The int16 to write.
   */
  public void writeInt16(short value) {
    // The converter fills scratch in its byte order, and only the first two bytes are written.
    converter.putInt16(value, scratch, 0);
    stream.write(scratch, 0, 2);
  }

  /**
   * Writes a ushort to the stream.
   *
   * @param value The uint16 to write.
   */
  public void writeUInt16(int value) {
    converter.putUInt16(value, scratch, 0);
    stream.write(scratch, 0, 2);
  }

  /**
   * Writes an int to the stream.
   *
   * @param value The int32 to write.
   */
  public void writeInt32(int value) {
    converter.putInt32(value, scratch, 0);
    stream.write(scratch, 0, 4);
  }

  /**
   * Writes a char to the stream.
   *
   * @param value The char to write.
   */
  public void writeChar(char value) {
    converter.putChar(value, scratch, 0);
    stream.write(scratch, 0, 2);
  }

  /**
   * Writes an uint to the stream.
   *
   * @param value The uint32 to write.
   */
  public void writeUInt32(long value) {
    converter.putUInt32(value, scratch, 0);
    stream.write(scratch, 0, 4);
  }

  /**
   * Writes a long to the stream.
   *
   * @param value The int64 to write.
   */
  public void writeInt64(long value) {
    converter.putInt64(value, scratch, 0);
    stream.write(scratch, 0, 8);
  }

  /**
   * Writes a ulong to the stream.
   *
   * @param value The uint64 to write.
   */
  public void writeUInt64(long value) {
    converter.putUInt64(value, scratch, 0);
    stream.write(scratch, 0, 8);
  }

  /**
   * Writes a float to the stream.
   *
   * @param value The single to write.
   */
  public void writeSingle(float value) {
    converter.putSingle(value, scratch, 0);
    stream.write(scratch, 0, 4);
  }

  /**
   * Writes a double to the stream.
   *
   * @param value The double to write.
   */
  public void writeDouble(double value) {
    converter.putDouble(value, scratch, 0);
    stream.write(scratch, 0, 8);
  }

  /**
   * Writes an array of bytes to the stream.
   *
   * @param buffer The byte array to write from.
   * @param offset The offset in the buffer to begin writing from.
   * @param count  The number of bytes to write.
   */
  public void writeBytes(byte[] buffer, int offset, int count) {
    stream.write(buffer, offset, count);
  }

  /**
   * Writes an array of int16 values to the stream.
   *
   * @param buffer The short array to write from.
   * @param offset The offset in the buffer to begin writing from.
   * @param count  The number of values to write.
   */
  public void writeInt16s(short[] buffer, int offset, int count) {
    // One stream write per element. Unlike the array readers there is no early stop, so offset +
    // count must lie within buffer.
    for (int i = 0; i < count; ++i) {
      converter.putInt16(buffer[offset++], scratch, 0);
      stream.write(scratch, 0, 2);
    }
  }

  /**
   * Writes an array of uint16 values to the stream.
   *
   * @param buffer The integer array to write from.
   * @param offset The offset in the buffer to begin writing from.
   * @param count  The number of values to write.
   */
  public void writeUInt16s(int[] buffer, int offset, int count) {
    for (int i = 0; i < count; ++i) {
      converter.putUInt16(buffer[offset++], scratch, 0);
      stream.write(scratch, 0, 2);
    }
  }

  /**
   * Writes an array of int32 values to the stream.
   *
   * @param buffer The integer array to write from.
   * @param offset The offset in the buffer to begin writing from.
   * @param count  The number of values to write.
   */
  public void writeInt32s(int[] buffer, int offset, int count) {
    for (int i = 0; i < count; ++i) {
      converter.putInt32(buffer[offset++], scratch, 0);
      stream.write(scratch, 0, 4);
    }
  }

  /**
   * Writes an array of char values to the stream.
   *
   * @param buffer The char[] array to write from.
   * @param offset The offset in the buffer to begin writing from.
   * @param count  The number of values to write.
   */
  public void writeChars(char[] buffer, int offset, int count) {
    for (int i = 0; i < count; ++i) {
      converter.putChar(buffer[offset++], scratch, 0);
      stream.write(scratch, 0, 2);
    }
  }

  /**
   * Writes an array of uint32 values to the stream.
   *
   * @param buffer The long array to write from.
   * @param offset The offset in the buffer to begin writing from.
   * @param count  The number of values to write.
   */
  public void writeUInt32s(long[] buffer, int offset, int count) {
    for (int i = 0; i < count; ++i) {
      converter.putUInt32(buffer[offset++], scratch, 0);
      stream.write(scratch, 0, 4);
    }
  }

  /**
   * Writes an array of int64 values to the stream.
   *
   * @param buffer The long array to write from.
   * @param offset The offset in the buffer to begin writing from.
   * @param count  The number of values to write.
   */
  public void writeInt64s(long[] buffer, int offset, int count) {
    for (int i = 0; i < count; ++i) {
      converter.putInt64(buffer[offset++], scratch, 0);
      stream.write(scratch, 0, 8);
    }
  }

  /**
   * Writes an array of uint64 values to the stream.
   *
   * @param buffer The long array to write from.
   * @param offset The offset in the buffer to begin writing from.
   * @param count  The number of values to write.
   */
  public void writeUInt64s(long[] buffer, int offset, int count) {
    for (int i = 0; i < count; ++i) {
      converter.putUInt64(buffer[offset++], scratch, 0);
      stream.write(scratch, 0, 8);
    }
  }

  /**
   * Writes an array of single values to the stream.
   *
   * @param buffer The float array to write from.
   * @param offset The offset in the buffer to begin writing from.
   * @param count  The number of values to write.
   */
  public void writeSingles(float[] buffer, int offset, int count) {
    for (int i = 0; i < count; ++i) {
      converter.putSingle(buffer[offset++], scratch, 0);
      stream.write(scratch, 0, 4);
    }
  }

  /**
   * Writes an array of double values to the stream.
   *
   * @param buffer The double array to write from.
   * @param offset The offset in the buffer to begin writing from.
   * @param count  The number of values to write.
   */
  public void writeDoubles(double[] buffer, int offset, int count) {
    for (int i = 0; i < count; ++i) {
      converter.putDouble(buffer[offset++], scratch, 0);
      stream.write(scratch, 0, 8);
    }
  }

  /**
   * Fills scratch[0..count) from the stream. It loops because one read may deliver fewer bytes
   * than asked.
   */
  private void readIntoScratch(int count) {
    int read = 0;

    do {
      // Each pass asks only for the missing bytes and writes them after those already read. For
      // example, a 4-byte read that first gets 1 byte next asks for 3 at index 1.
      int num = stream.read(scratch, read, count);

      if (num == -1) {
        // Ending in the middle of a value is an error. The unread tail is zeroed first so no bytes
        // of an earlier value remain.
        if (read != 0) {
          Arrays.fill(scratch, read, scratch.length, (byte) 0);
          throw new IOException("Unexpected end of stream!");
        }

        // Ending before the first byte is not an error. Scratch is cleared and the caller converts
        // zeros, so readInt32 at end of stream yields 0 instead of failing.
        Arrays.fill(scratch, (byte) 0);
        break;
      }

      count -= num;
      read += num;
    }
    while (count > 0);
  }

  /**
   * Same loop as readIntoScratch, writing into buffer from offset onward.
   */
  private void readFully(byte[] buffer, int offset, int count) {
    int read = 0;

    do {
      int num = stream.read(buffer, offset + read, count);

      if (num == -1) {
        // A partial read followed by end of stream throws IOException.
        if (read != 0) {
          Arrays.fill(buffer, read, buffer.length, (byte) 0);
          throw new IOException("Unexpected end of stream!");
        }

        // If the stream ends before any byte arrives, the whole array is cleared, including bytes
        // outside offset..offset+count, and the method returns normally.
        Arrays.fill(buffer, (byte) 0);
        break;
      }

      count -= num;
      read += num;
    }
    while (count > 0);
  }
}
