/*
 * Decodes primitive values and primitive arrays from an InputStream, using a ByteOrder from
 * ByteConverter2 to turn raw bytes into numbers. Each typed read pulls a fixed number of bytes
 * into one shared 8-byte scratch buffer through fillBuffer and then asks the converter to decode
 * from offset 0. The widths are 2 for 16-bit values and char, 4 for 32-bit values and float, and 8
 * for 64-bit values and double. The array readers repeat that step for each element and check
 * isAtEnd before each one.
 */
package com.belvovio.editor.internal.c.a.i.internal.binaryio;

import com.belvovio.editor.internal.c.a.i.internal.bytes.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.bytes.ByteConverter2.ByteOrder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class BinaryReader2 {
	private InputStream input;
	private ByteOrder converter;
	/**
	 * Sized for the widest type, 8 bytes; every read overwrites it, so a decoded value must be
	 * taken out before the next call.
	 */
	private byte buffer[] = new byte[8];

	public BinaryReader2(InputStream input) {
		this.input = input;
		this.converter = ByteConverter2.getDefaultOrder();
	}

	public BinaryReader2(InputStream input, ByteOrder converter) {
		this.input = input;
		this.converter = converter;
	}

	public byte readByte() throws IOException {
		// Bypasses the scratch buffer; InputStream.read returns an int, and the cast keeps only
		// its low eight bits, so 200 comes back as -56.
		return (byte) this.input.read();
	}

	public short readInt16() throws IOException {
		this.fillBuffer(2);
		return this.converter.toInt16(this.buffer, 0);
	}

	public int readUInt16() throws IOException {
		this.fillBuffer(2);
		return this.converter.toUInt16(this.buffer, 0);
	}

	public char readChar() throws IOException {
		this.fillBuffer(2);
		return this.converter.toChar(this.buffer, 0);
	}

	public int readInt32() throws IOException {
		this.fillBuffer(4);
		return this.converter.toInt32(this.buffer, 0);
	}

	public long readUInt32() throws IOException {
		this.fillBuffer(4);
		return this.converter.toUInt32(this.buffer, 0);
	}

	public long readInt64() throws IOException {
		this.fillBuffer(8);
		return this.converter.toInt64(this.buffer, 0);
	}

	public long readUInt64() throws IOException {
		this.fillBuffer(8);
		return this.converter.toUInt64(this.buffer, 0);
	}

	public float readFloat() throws IOException {
		this.fillBuffer(4);
		return this.converter.toSingle(this.buffer, 0);
	}

	public double readDouble() throws IOException {
		this.fillBuffer(8);
		return this.converter.toDouble(this.buffer, 0);
	}

	public void readBytes(byte[] target, int offset, int count) throws IOException {
		this.readFully(target, offset, count);
	}

	public void readInt16Array(short[] values, int offset, int count) throws IOException {
		// The loop ends early once isAtEnd reports true, so fewer than count slots of values may
		// be written and the rest keep their old contents; the caller is not told how many were
		// filled, and every array reader below behaves the same way.
		for (int i = 0; i < count && !this.isAtEnd(); ++i) {
			this.fillBuffer(2);
			values[offset++] = this.converter.toInt16(this.buffer, 0);
		}

	}

	public void readUInt16Array(int[] values, int offset, int count) throws IOException {
		for (int i = 0; i < count && !this.isAtEnd(); ++i) {
			this.fillBuffer(2);
			values[offset++] = this.converter.toUInt16(this.buffer, 0);
		}

	}

	public void readInt32Array(int[] values, int offset, int count) throws IOException {
		for (int i = 0; i < count && !this.isAtEnd(); ++i) {
			this.fillBuffer(4);
			values[offset++] = this.converter.toInt32(this.buffer, 0);
		}

	}

	public void readCharArray(char[] values, int offset, int count) throws IOException {
		for (int i = 0; i < count && !this.isAtEnd(); ++i) {
			this.fillBuffer(2);
			values[offset++] = this.converter.toChar(this.buffer, 0);
		}

	}

	public void readUInt32Array(long[] values, int offset, int count) throws IOException {
		for (int i = 0; i < count && !this.isAtEnd(); ++i) {
			this.fillBuffer(4);
			values[offset++] = this.converter.toUInt32(this.buffer, 0);
		}

	}

	public void readInt64Array(long[] values, int offset, int count) throws IOException {
		for (int i = 0; i < count && !this.isAtEnd(); ++i) {
			this.fillBuffer(8);
			values[offset++] = this.converter.toInt64(this.buffer, 0);
		}

	}

	public void readUInt64Array(long[] values, int offset, int count) throws IOException {
		for (int i = 0; i < count && !this.isAtEnd(); ++i) {
			this.fillBuffer(8);
			values[offset++] = this.converter.toUInt64(this.buffer, 0);
		}

	}

	public void readFloatArray(float[] values, int offset, int count) throws IOException {
		for (int i = 0; i < count && !this.isAtEnd(); ++i) {
			this.fillBuffer(4);
			values[offset++] = this.converter.toSingle(this.buffer, 0);
		}

	}

	public void readDoubleArray(double[] values, int offset, int count) throws IOException {
		for (int i = 0; i < count && !this.isAtEnd(); ++i) {
			this.fillBuffer(8);
			values[offset++] = this.converter.toDouble(this.buffer, 0);
		}

	}

	public boolean isAtEnd() throws IOException {
		// available() counts the bytes the stream can deliver without blocking, so this reports
		// the end whenever that estimate is zero or less.
		return this.input.available() <= 0;
	}

	// Reads count bytes into the buffer; a clean end of stream leaves it zeroed, a partial read throws.
	private void fillBuffer(int count) throws IOException {
		int offset = 0;

		do {
			// Passing the still-missing count as the length lets a short read be topped up on the
			// next pass; a 4-byte request answered with 3 bytes loops once more, asking for 1 byte
			// at offset 3.
			int read = this.input.read(this.buffer, offset, count);
			if (read == -1) {
				if (offset != 0) {
					// A stream that ends after 3 of 4 bytes leaves offset at 3, so bytes 3 through
					// 7 are cleared before the exception.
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

	private void readFully(byte[] target, int offset, int count) throws IOException {
		int total = 0;

		do {
			// As in fillBuffer, only the bytes still missing are requested, and they are placed
			// after those already read.
			int read = this.input.read(target, offset + total, count);
			if (read == -1) {
				if (total != 0) {
					Arrays.fill(target, total, target.length, (byte) 0);
					throw new IOException("Unexpected end of stream!");
				}

				// End of stream before any byte arrives is not an error here: the whole target
				// array is zeroed and the call returns normally.
				Arrays.fill(target, (byte) 0);
				return;
			}

			count -= read;
			total += read;
		} while (count > 0);

	}
}
