/*
 * Defines a positioned reader and writer of primitive values over a stream. Each cursor keeps its
 * own position but may share a lock with the cursor it was copied from. Callers hold that lock,
 * call syncPosition to move the underlying stream to the cursor's position, and then read or
 * write. forStream builds the stream-backed implementation.
 */
package com.belvovio.editor.internal.pagedstorage;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public abstract class DataCursor {
	public final Object lock;

	DataCursor() {
		this.lock = new Object();
	}

	/**
	 * A copy shares the original's lock object, so cursors over one stream take turns using it.
	 */
	DataCursor(DataCursor reference, long position) {
		lock = reference.lock;
		this.position = position;
	}

	public abstract Stream getStream();
	/**
	 * Position this cursor works at; the stream is moved there only by syncPosition.
	 */
	public long position;

	public abstract void syncPosition();
	
    public abstract boolean readBoolean();

    public abstract byte readByte();

    public abstract void readBytes(byte[] buffer, int offset, int count);

    public abstract char readChar();

    public abstract short readShort();

    public abstract int readInt();

    public abstract long readLong();

    public abstract float readFloat();

    public abstract double readDouble();

    public abstract void writeBoolean(boolean value);

    public abstract void writeByte(byte value);

    public abstract void writeBytes(byte[] buffer, int offset, int count);

    public abstract void writeChar(char value);

    public abstract void writeShort(short value);

    public abstract void writeInt(int value);

    public abstract void writeLong(long value);

    public abstract void writeFloat(float value);

    public abstract void writeDouble(double value);

    public abstract void setLength(long byteSize);
    public abstract void close2();

    public static DataCursor forStream(Stream stream) {
        return new StreamCursor(stream);
    }
}
