/*
 * Reads and writes primitive values and primitive arrays over one Stream from the package's own
 * System.IO types, converting between values and bytes with a ByteOrder from ByteConverter2. Reads
 * fill an 8-byte scratch buffer through fillBuffer and decode from offset 0. Writes encode into
 * the same buffer and pass its leading 2, 4 or 8 bytes to stream.write, the same width as the
 * matching read. The IOException thrown here is the package's own type, and since no method
 * declares it, it is unchecked.
 */
package com.belvovio.editor.internal.c.a.i.internal.binaryio;

import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.i.internal.bytes.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.bytes.ByteConverter2.ByteOrder;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Arrays;

public class BinaryStreamAccessor {
	private Stream stream;
	private ByteOrder converter;
	/**
	 * Sized for the widest type, 8 bytes; reads and writes both overwrite it, so nothing in it
	 * carries over from one call to the next.
	 */
	private byte buffer[] = new byte[8];

	public BinaryStreamAccessor(Stream stream) {
		this.stream = stream;
		// Without an explicit converter, the byte order is whatever ByteConverter2.getDefaultOrder()
		// returns.
		this.converter = ByteConverter2.getDefaultOrder();
	}

	public BinaryStreamAccessor(Stream stream, ByteOrder converter) {
		this.stream = stream;
		this.converter = converter;
	}

	public byte readByte() {
		// Unlike the multi-byte reads, this skips fillBuffer and does no end-of-stream handling of
		// its own; the result is whatever stream.readByte() returns, narrowed to its low eight
		// bits.
		return (byte) this.stream.readByte();
	}

	public short readInt16() {
		this.fillBuffer(2);
		return this.converter.toInt16(this.buffer, 0);
	}

	public int readUInt16() {
		this.fillBuffer(2);
		return this.converter.toUInt16(this.buffer, 0);
	}

	public char readChar() {
		this.fillBuffer(2);
		return this.converter.toChar(this.buffer, 0);
	}

	public int readInt32() {
		this.fillBuffer(4);
		return this.converter.toInt32(this.buffer, 0);
	}

	public long readUInt32() {
		this.fillBuffer(4);
		return this.converter.toUInt32(this.buffer, 0);
	}

	public long readInt64() {
		this.fillBuffer(8);
		return this.converter.toInt64(this.buffer, 0);
	}

	public long readUInt64() {
		this.fillBuffer(8);
		return this.converter.toUInt64(this.buffer, 0);
	}

	public float readFloat() {
		this.fillBuffer(4);
		return this.converter.toSingle(this.buffer, 0);
	}

	public double readDouble() {
		this.fillBuffer(8);
		return this.converter.toDouble(this.buffer, 0);
	}

	public void readBytes(byte[] target, int offset, int count) {
		this.readFully(target, offset, count);
	}

	public void readInt16Array(short[] values, int offset, int count) {
		// hasMoreData is checked once per element, so reading stops at the stream's length and
		// leaves the remaining slots of values unchanged, as in every array reader here. With 3
		// bytes left, a 4-byte element read still starts, and if the stream supplies only those 3
		// bytes, fillBuffer throws.
		for (int i = 0; i < count && this.hasMoreData(); ++i) {
			this.fillBuffer(2);
			values[offset++] = this.converter.toInt16(this.buffer, 0);
		}

	}

	public void readUInt16Array(int[] values, int offset, int count) {
		for (int i = 0; i < count && this.hasMoreData(); ++i) {
			this.fillBuffer(2);
			values[offset++] = this.converter.toUInt16(this.buffer, 0);
		}

	}

	public void readInt32Array(int[] values, int offset, int count) {
		for (int i = 0; i < count && this.hasMoreData(); ++i) {
			this.fillBuffer(4);
			values[offset++] = this.converter.toInt32(this.buffer, 0);
		}

	}

	public void readCharArray(char[] values, int offset, int count) {
		for (int i = 0; i < count && this.hasMoreData(); ++i) {
			this.fillBuffer(2);
			values[offset++] = this.converter.toChar(this.buffer, 0);
		}

	}

	public void readUInt32Array(long[] values, int offset, int count) {
		for (int i = 0; i < count && this.hasMoreData(); ++i) {
			this.fillBuffer(4);
			values[offset++] = this.converter.toUInt32(this.buffer, 0);
		}

	}

	public void readInt64Array(long[] values, int offset, int count) {
		for (int i = 0; i < count && this.hasMoreData(); ++i) {
			this.fillBuffer(8);
			values[offset++] = this.converter.toInt64(this.buffer, 0);
		}

	}

	public void readUInt64Array(long[] values, int offset, int count) {
		for (int i = 0; i < count && this.hasMoreData(); ++i) {
			this.fillBuffer(8);
			values[offset++] = this.converter.toUInt64(this.buffer, 0);
		}

	}

	public void readFloatArray(float[] values, int offset, int count) {
		for (int i = 0; i < count && this.hasMoreData(); ++i) {
			this.fillBuffer(4);
			values[offset++] = this.converter.toSingle(this.buffer, 0);
		}

	}

	public void readDoubleArray(double[] values, int offset, int count) {
		for (int i = 0; i < count && this.hasMoreData(); ++i) {
			this.fillBuffer(8);
			values[offset++] = this.converter.toDouble(this.buffer, 0);
		}

	}

	public boolean hasMoreData() {
		// Compares the stream's position with its length; no read is issued here.
		return this.stream.getPosition() < this.stream.getLength();
	}

	public void writeByte(byte value) {
		// Only buffer[0] is set, and the length-1 write sends just that byte, while buffer[1..7]
		// keep their earlier contents.
		this.buffer[0] = value;
		this.stream.write(this.buffer, 0, 1);
	}

	public void writeInt16(short value) {
		this.converter.putInt16(value, this.buffer, 0);
		this.stream.write(this.buffer, 0, 2);
	}

	public void writeUInt16(int value) {
		this.converter.putUInt16(value, this.buffer, 0);
		this.stream.write(this.buffer, 0, 2);
	}

	public void writeInt32(int value) {
		this.converter.putInt32(value, this.buffer, 0);
		this.stream.write(this.buffer, 0, 4);
	}

	public void writeChar(char value) {
		this.converter.putChar(value, this.buffer, 0);
		this.stream.write(this.buffer, 0, 2);
	}

	public void writeUInt32(long value) {
		this.converter.putUInt32(value, this.buffer, 0);
		this.stream.write(this.buffer, 0, 4);
	}

	public void writeInt64(long value) {
		this.converter.putInt64(value, this.buffer, 0);
		this.stream.write(this.buffer, 0, 8);
	}

	public void writeUInt64(long value) {
		this.converter.putUInt64(value, this.buffer, 0);
		this.stream.write(this.buffer, 0, 8);
	}

	public void writeFloat(float value) {
		this.converter.putSingle(value, this.buffer, 0);
		this.stream.write(this.buffer, 0, 4);
	}

	public void writeDouble(double value) {
		this.converter.putDouble(value, this.buffer, 0);
		this.stream.write(this.buffer, 0, 8);
	}

	public void writeBytes(byte[] source, int offset, int count) {
		this.stream.write(source, offset, count);
	}

	public void writeInt16Array(short[] values, int offset, int count) {
		// Each element is encoded and written on its own, one stream.write per element. Nothing
		// checks bounds first, so an offset plus count beyond values.length raises
		// ArrayIndexOutOfBoundsException after the earlier elements are already written; the same
		// holds for every array writer below.
		for (int i = 0; i < count; ++i) {
			this.converter.putInt16(values[offset++], this.buffer, 0);
			this.stream.write(this.buffer, 0, 2);
		}

	}

	public void writeUInt16Array(int[] values, int offset, int count) {
		for (int i = 0; i < count; ++i) {
			this.converter.putUInt16(values[offset++], this.buffer, 0);
			this.stream.write(this.buffer, 0, 2);
		}

	}

	public void writeInt32Array(int[] values, int offset, int count) {
		for (int i = 0; i < count; ++i) {
			this.converter.putInt32(values[offset++], this.buffer, 0);
			this.stream.write(this.buffer, 0, 4);
		}

	}

	public void writeCharArray(char[] values, int offset, int count) {
		for (int i = 0; i < count; ++i) {
			this.converter.putChar(values[offset++], this.buffer, 0);
			this.stream.write(this.buffer, 0, 2);
		}

	}

	public void writeUInt32Array(long[] values, int offset, int count) {
		for (int i = 0; i < count; ++i) {
			this.converter.putUInt32(values[offset++], this.buffer, 0);
			this.stream.write(this.buffer, 0, 4);
		}

	}

	public void writeInt64Array(long[] values, int offset, int count) {
		for (int i = 0; i < count; ++i) {
			this.converter.putInt64(values[offset++], this.buffer, 0);
			this.stream.write(this.buffer, 0, 8);
		}

	}

	public void writeUInt64Array(long[] values, int offset, int count) {
		for (int i = 0; i < count; ++i) {
			this.converter.putUInt64(values[offset++], this.buffer, 0);
			this.stream.write(this.buffer, 0, 8);
		}

	}

	public void writeFloatArray(float[] values, int offset, int count) {
		for (int i = 0; i < count; ++i) {
			this.converter.putSingle(values[offset++], this.buffer, 0);
			this.stream.write(this.buffer, 0, 4);
		}

	}

	public void writeDoubleArray(double[] values, int offset, int count) {
		for (int i = 0; i < count; ++i) {
			this.converter.putDouble(values[offset++], this.buffer, 0);
			this.stream.write(this.buffer, 0, 8);
		}

	}

	// Reads count bytes into the buffer; a clean end of stream leaves it zeroed, a partial read throws.
	private void fillBuffer(int count) {
		int offset = 0;

		do {
			int read = this.stream.read(this.buffer, offset, count);
			// A return of 0 counts as end of stream just as -1 does. If nothing has been read yet,
			// the buffer is zeroed and the call returns; otherwise it throws.
			if (read <= 0) {
				if (offset != 0) {
					// An 8-byte read that gets 5 bytes before the end leaves bytes 0 through 4 as
					// read and clears bytes 5 through 7.
					Arrays.fill(this.buffer, offset, this.buffer.length, (byte) 0);
					throw new IOException("Unexpected end of stream!");
				}

				Arrays.fill(this.buffer, (byte) 0);
				return;
			}

			count -= read;
			offset += read;
		} while (count > 0);

	}

	private void readFully(byte[] target, int offset, int count) {
		int total = 0;

		do {
			// Only the bytes still missing are requested, placed after those already copied, at
			// offset plus total.
			int read = this.stream.read(target, offset + total, count);
			if (read <= 0) {
				if (total != 0) {
					Arrays.fill(target, total, target.length, (byte) 0);
					throw new IOException("Unexpected end of stream!");
				}

				// If no byte was read at all, the call returns normally after zeroing the entire
				// target, not just the requested range.
				Arrays.fill(target, (byte) 0);
				return;
			}

			count -= read;
			total += read;
		} while (count > 0);

	}

}
