/*
 * Reads and writes 4-byte ints in a Stream2 at byte offsets, converting them with ByteConverter2
 * through one scratch buffer. Element k of a run lives at offset + 4k, so a run of 3 at offset 100
 * covers bytes 100 to 111. The lock from lockObject(stream) is held around each seek and transfer.
 * The object methods only box and unbox the int and pass the call on to the typed methods.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class IntStreamAccessor extends ValueAccessor {
	/**
	 * Static, so this one 4-byte buffer is shared by every instance of the class.
	 */
	private static final byte[] buffer;
	
	public synchronized Integer readBoxed(Stream2 stream, long offset) {
		synchronized (lockObject(stream)) {
			stream.setPosition(offset);
			// The count the read returns is not checked, so the value is decoded from whatever the
			// buffer then holds.
			stream.read(buffer, 0, 4);
			return ByteConverter2.readInt(buffer, 0);
		}
	}
	
	public synchronized int readInt(Stream2 stream, long offset) {
		synchronized (lockObject(stream)) {
			stream.setPosition(offset);
			stream.read(buffer, 0, 4);
			return ByteConverter2.readInt(buffer, 0);
		}
	}
	
	@Override
	public synchronized void readArray(Stream2 stream, long offset, Object array, int index, int length) {
		int[] intArray = (int[]) array;
		synchronized (lockObject(stream)) {
			// The position is set once, and each later read carries on from where the previous one
			// left the stream.
			stream.setPosition(offset);
			for (int i = 0; i < length; ++i, ++index) {
				stream.read(buffer, 0, 4);
				intArray[index] = ByteConverter2.readInt(buffer, 0);
			}
		}
	}
	
	public synchronized void writeBoxed(Integer value, Stream2 stream, long offset) {
		ByteConverter2.writeInt(value, buffer, 0);
		synchronized (lockObject(stream)) {
			stream.setPosition(offset);
			stream.write(buffer, 0, 4);
		}
	}
	
	public synchronized void writeInt(int value, Stream2 stream, long offset) {
		ByteConverter2.writeInt(value, buffer, 0);
		synchronized (lockObject(stream)) {
			stream.setPosition(offset);
			stream.write(buffer, 0, 4);
		}
	}
	
	@Override
	public synchronized void writeArray(Object array, long index, long length, Stream2 stream, long offset) {
		int[] intArray = (int[]) array;
		if (intArray == null) {
			// With no source array, the buffer is zeroed once, and those four zero bytes are then
			// written to every slot.
			buffer[0] = buffer[1] = buffer[2] = buffer[3] = 0;
		}
		synchronized (lockObject(stream)) {
			stream.setPosition(offset);
			for (long i = 0; i < length; ++i, ++index) {
				if (intArray != null) {
					// The long index is narrowed to int here to index the Java array.
					ByteConverter2.writeInt(intArray[(int) index], buffer, 0);
				}
				stream.write(buffer, 0, 4);
			}
		}
	}
	
	@Override
	public int getElementSize() {
		return 4;
	}
	
	@Override
	public void writeObject(Object value, Stream2 stream, long offset) {
		writeBoxed((Integer) value, stream, offset);
	}
	
	@Override
	public Object readObject(Stream2 stream, long offset) {
		return readBoxed(stream, offset);
	}
	
	static {
		buffer = new byte[4];
	}
}
