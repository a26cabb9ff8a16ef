/*
 * Implements the cursor over a RandomAccessFile or a library Stream, buffering every stream except
 * an in-memory one. Single bytes and byte ranges go straight to the stream, while wider values go
 * through a binary accessor on that same stream, so both share one position. Copies made with a
 * position share the stream, the accessor, the source and the lock, so each needs syncPosition
 * before use.
 */
package com.belvovio.editor.internal.pagedstorage;

import com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryStreamAccessor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BufferedStream;
import com.belvovio.editor.internal.c.a.i.internal.filestream.RandomAccessFileStream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.IOException;
import java.io.RandomAccessFile;

class StreamCursor extends DataCursor {
	/**
	 * Keeps the unwrapped stream as the source so close2 closes it; non-memory streams get an
	 * 8192-byte buffer.
	 */
	public StreamCursor(Stream stream) {
		source = stream;
		if (!(stream instanceof MemoryStream)) {
			stream = new BufferedStream(stream, 8192);
		}
		this.stream = stream;
		valueReader = new BinaryStreamAccessor(stream);
	}

	public StreamCursor(RandomAccessFile accessor) {
		source = accessor;
		this.stream = new BufferedStream(RandomAccessFileStream.wrap(accessor));
		valueReader = new BinaryStreamAccessor(this.stream);
	}

	/**
	 * Shares every resource with the reference cursor and differs only in its starting position.
	 */
	public StreamCursor(StreamCursor reference, long position) {
		super(reference, position);
		stream = reference.stream;
		valueReader = reference.valueReader;
		source = reference.source;
	}

	private final Object source;
	private final Stream stream;
	private final BinaryStreamAccessor valueReader;

	@Override
	public void setLength(long byteSize) {
		stream.setLength(byteSize);
	}

	@Override
	public void close2() {
		try {
			// Closes the original source rather than the buffered wrapper, and rethrows a checked
			// IOException as the library's unchecked IOException.
			if (source instanceof RandomAccessFile) {
				((RandomAccessFile) source).close();
			} else if (source instanceof Stream) {
				((Stream) source).close();
			}
		} catch (IOException e) {
			throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(e.getMessage(), e);
		}
	}

	@Override
	public Stream getStream() {
		return this.stream;
	}

	@Override
	public void syncPosition() {
		// Seeks only when the stream is somewhere other than this cursor's position.
		if (stream.getPosition() != position) {
			stream.setPosition(position);
		}
	}

	@Override
	public boolean readBoolean() {
		// Any nonzero byte reads as true, while writeBoolean stores 1 or 0.
		return stream.readByte() != 0;
	}

	@Override
	public byte readByte() {
		return (byte) stream.readByte();
	}

	@Override
	public void readBytes(byte[] buffer, int offset, int count) {
		stream.read(buffer, offset, count);
	}

	@Override
	public char readChar() {
		return valueReader.readChar();
	}

	@Override
	public short readShort() {
		return valueReader.readInt16();
	}

	@Override
	public int readInt() {
		return valueReader.readInt32();
	}

	@Override
	public long readLong() {
		return valueReader.readInt64();
	}

	@Override
	public float readFloat() {
		return valueReader.readFloat();
	}

	@Override
	public double readDouble() {
		return valueReader.readDouble();
	}

	@Override
	public void writeBoolean(boolean value) {
		valueReader.writeByte(value ? (byte) 1 : (byte) 0);
	}

	@Override
	public void writeByte(byte value) {
		stream.writeByte(value);
	}

	@Override
	public void writeBytes(byte[] buffer, int offset, int count) {
		stream.write(buffer, offset, count);
	}

	@Override
	public void writeChar(char value) {
		valueReader.writeChar(value);
	}

	@Override
	public void writeShort(short value) {
		valueReader.writeInt16(value);
	}

	@Override
	public void writeInt(int value) {
		valueReader.writeInt32(value);
	}

	@Override
	public void writeLong(long value) {
		valueReader.writeInt64(value);
	}

	@Override
	public void writeFloat(float value) {
		valueReader.writeFloat(value);
	}

	@Override
	public void writeDouble(double value) {
		valueReader.writeDouble(value);
	}
}
