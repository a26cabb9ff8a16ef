/*
 * Writes binary record fields to an InputStreamSource, turning integers and doubles into bytes
 * through ByteConverter2 and passing position queries and seeks straight to the stream.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

class RecordWriter {
	protected InputStreamSource stream;

	RecordWriter(InputStreamSource stream) {
		this.stream = stream;
	}

	InputStreamSource getStream() {
		return this.stream;
	}

	void writeBytes(byte[] data, int length) throws Exception {
		stream.write(data, 0, length);
	}

	void writeBytes(byte[] data, int offset, int length) throws Exception {
		stream.write(data, offset, length);
	}

	void writeBytes(byte[] data) throws Exception {
		stream.write(data, 0, data.length);
	}

	void writeByte(byte value) throws Exception {
		stream.writeByte(value);
	}

	void writeUInt32(long value) throws Exception {
		// Keeps only the low 32 bits, so 0x100000001L writes the same bytes as 1.
		writeBytes(ByteConverter2.getBytes((int) (value & 0xffffffffL)));
	}

	void writeInt32(int value) throws Exception {
		writeBytes(ByteConverter2.getBytes(value));
	}

	void writeUInt16(int value) throws Exception {
		// Keeps the low 16 bits, so 70000 is written as 4464.
		writeBytes(ByteConverter2.getBytes((short) (value & 0xffff)));
	}

	void writeInt16(short value) throws Exception {
		writeBytes(ByteConverter2.getBytes(value));
	}

	void writeInt16(int value) throws Exception {
		// The narrowing cast drops the upper 16 bits, as writeUInt16 does.
		writeBytes(ByteConverter2.getBytes((short) value));
	}

	void writeDouble(double value) throws Exception {
		writeBytes(ByteConverter2.getBytes(value));
	}

	long getPosition() throws Exception {
		return stream.getPosition();
	}

	// seeks from the beginning of the stream
	void setPosition(long position) throws Exception {
		stream.seek(position, 0);
	}

	void noOp() {

	}
}
