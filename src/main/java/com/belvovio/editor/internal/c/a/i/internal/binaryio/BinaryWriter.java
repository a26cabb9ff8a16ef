/*
 * Encodes primitive values and primitive arrays onto an OutputStream, the write-side counterpart
 * of BinaryReader2. Each multi-byte write has the ByteOrder place the value into an 8-byte scratch
 * buffer at offset 0 and then sends the leading 2, 4 or 8 bytes. These widths match what the
 * BinaryReader2 method of the same type consumes. The class neither flushes nor closes the stream.
 */
package com.belvovio.editor.internal.c.a.i.internal.binaryio;

import com.belvovio.editor.internal.c.a.i.internal.bytes.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.bytes.ByteConverter2.ByteOrder;

import java.io.IOException;
import java.io.OutputStream;

public class BinaryWriter {
	private OutputStream output;
	private ByteOrder converter;
	/**
	 * Sized for the widest type, 8 bytes; each write overwrites its leading bytes before sending
	 * them, so its contents carry no meaning between calls.
	 */
	private byte buffer[] = new byte[8];

	public BinaryWriter(OutputStream output) {
		this.output = output;
		// Without an explicit converter, the byte order is whatever ByteConverter2.getDefaultOrder()
		// returns.
		this.converter = ByteConverter2.getDefaultOrder();
	}

	public BinaryWriter(OutputStream output, ByteOrder converter) {
		this.output = output;
		this.converter = converter;
	}

	public void writeByte(byte value) throws IOException {
		// OutputStream.write(int) sends the low eight bits of its argument, so the sign-extended
		// byte arrives unchanged, and the scratch buffer is not involved.
		this.output.write(value);
	}

	public void writeInt16(short value) throws IOException {
		this.converter.putInt16(value, this.buffer, 0);
		this.output.write(this.buffer, 0, 2);
	}

	public void writeUInt16(int value) throws IOException {
		this.converter.putUInt16(value, this.buffer, 0);
		this.output.write(this.buffer, 0, 2);
	}

	public void writeInt32(int value) throws IOException {
		this.converter.putInt32(value, this.buffer, 0);
		this.output.write(this.buffer, 0, 4);
	}

	public void writeChar(char value) throws IOException {
		this.converter.putChar(value, this.buffer, 0);
		this.output.write(this.buffer, 0, 2);
	}

	public void writeUInt32(long value) throws IOException {
		this.converter.putUInt32(value, this.buffer, 0);
		this.output.write(this.buffer, 0, 4);
	}

	public void writeInt64(long value) throws IOException {
		this.converter.putInt64(value, this.buffer, 0);
		this.output.write(this.buffer, 0, 8);
	}

	public void writeUInt64(long value) throws IOException {
		this.converter.putUInt64(value, this.buffer, 0);
		this.output.write(this.buffer, 0, 8);
	}

	public void writeFloat(float value) throws IOException {
		this.converter.putSingle(value, this.buffer, 0);
		this.output.write(this.buffer, 0, 4);
	}

	public void writeDouble(double value) throws IOException {
		this.converter.putDouble(value, this.buffer, 0);
		this.output.write(this.buffer, 0, 8);
	}

	public void writeBytes(byte[] source, int offset, int count) throws IOException {
		// The bytes go out as given, with no byte-order conversion.
		this.output.write(source, offset, count);
	}

	public void writeInt16Array(short[] values, int offset, int count) throws IOException {
		// One output.write per element, each of 2 bytes here, so writing 1000 shorts makes 1000
		// calls on the stream. An offset plus count past values.length raises
		// ArrayIndexOutOfBoundsException after the earlier elements are already written; the other
		// array writers behave the same way.
		for (int i = 0; i < count; ++i) {
			this.converter.putInt16(values[offset++], this.buffer, 0);
			this.output.write(this.buffer, 0, 2);
		}

	}

	public void writeUInt16Array(int[] values, int offset, int count) throws IOException {
		for (int i = 0; i < count; ++i) {
			this.converter.putUInt16(values[offset++], this.buffer, 0);
			this.output.write(this.buffer, 0, 2);
		}

	}

	public void writeInt32Array(int[] values, int offset, int count) throws IOException {
		for (int i = 0; i < count; ++i) {
			this.converter.putInt32(values[offset++], this.buffer, 0);
			this.output.write(this.buffer, 0, 4);
		}

	}

	public void writeCharArray(char[] values, int offset, int count) throws IOException {
		for (int i = 0; i < count; ++i) {
			this.converter.putChar(values[offset++], this.buffer, 0);
			this.output.write(this.buffer, 0, 2);
		}

	}

	public void writeUInt32Array(long[] values, int offset, int count) throws IOException {
		for (int i = 0; i < count; ++i) {
			this.converter.putUInt32(values[offset++], this.buffer, 0);
			this.output.write(this.buffer, 0, 4);
		}

	}

	public void writeInt64Array(long[] values, int offset, int count) throws IOException {
		for (int i = 0; i < count; ++i) {
			this.converter.putInt64(values[offset++], this.buffer, 0);
			this.output.write(this.buffer, 0, 8);
		}

	}

	public void writeUInt64Array(long[] values, int offset, int count) throws IOException {
		for (int i = 0; i < count; ++i) {
			this.converter.putUInt64(values[offset++], this.buffer, 0);
			this.output.write(this.buffer, 0, 8);
		}

	}

	public void writeFloatArray(float[] values, int offset, int count) throws IOException {
		for (int i = 0; i < count; ++i) {
			this.converter.putSingle(values[offset++], this.buffer, 0);
			this.output.write(this.buffer, 0, 4);
		}

	}

	public void writeDoubleArray(double[] values, int offset, int count) throws IOException {
		for (int i = 0; i < count; ++i) {
			this.converter.putDouble(values[offset++], this.buffer, 0);
			this.output.write(this.buffer, 0, 8);
		}

	}
}
