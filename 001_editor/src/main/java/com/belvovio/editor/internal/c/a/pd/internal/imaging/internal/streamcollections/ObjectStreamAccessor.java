/*
 * Serializes values of T into a fixed-size byte buffer and moves that buffer to or from a Stream2
 * at a given byte offset, one element or a run of elements at a time. Each element takes exactly
 * elementSize bytes, so element k of a run starts at offset + k * elementSize. The buffer and its
 * ByteBuffer view are shared by all calls on an instance, so the public methods are synchronized
 * on the instance, and lockObject(stream) is held around each seek and transfer so the two stay
 * together. A short read yields defaultValue instead of a decoded value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.Codec;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.util.ObjectTypes;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.threading.ElementSize;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;

public class ObjectStreamAccessor<T> extends ValueAccessor<T> {
	private final int elementSize;
	private final byte[] buffer;
	private final ByteBuffer byteView;
	private final RuntimeType typeInfo;
	private final T defaultValue;
	private final Serializer serializer;
	private final Codec codec;
	
	public ObjectStreamAccessor(Class<T> type) {
		// The size is fixed per type here, and the buffer, every transfer and every offset step
		// all use it.
		elementSize = ElementSize.sizeOf(type);
		buffer = new byte[elementSize];
		serializer = new Serializer();
		typeInfo = TypeHelper.getTypeInfo(type);
		defaultValue = ObjectTypes.resolve(type);
		byteView = ByteBuffer.wrap(buffer);
		codec = new Codec(serializer);
	}
	
	@Override
	public final int getElementSize() {
		return elementSize;
	}
	
	@Override
	public final synchronized void writeObject(T value, Stream2 stream, long offset) {
		// Rewinds the view so the serializer fills the buffer from byte 0 and not after the
		// previous value.
		byteView.position(0);
		serializer.write(value, byteView);
		synchronized (lockObject(stream)) {
			writeBuffer(stream, offset);
		}
	}
	
	@Override
	public final synchronized T readObject(Stream2 stream, long offset) {
		boolean ok = true;
		synchronized (lockObject(stream)) {
			ok = readBuffer(stream, offset);
		}
		// A read that returned fewer than elementSize bytes leaves the buffer only partly filled,
		// so nothing is decoded from it.
		if (!ok) return defaultValue;
		// A new instance is made for each read and filled by the serializer, so returned objects
		// never share state.
		T holder = (T) TypeHelper.createDefault(typeInfo.getUnderlyingClass());
		byteView.position(0);
		serializer.read(holder, byteView);
		return holder;
	}
	
	private void writeBuffer(Stream2 stream, long offset) {
		stream.setPosition(offset);
		stream.write(buffer, 0, elementSize);
	}
	
	private boolean readBuffer(Stream2 stream, long offset) {
		stream.setPosition(offset);
		return stream.read(buffer, 0, elementSize) == elementSize;
	}
	
	@Override
	public synchronized void readArray(Stream2 stream, long offset, Object array, int index, int length) {
		boolean ok = true;
		synchronized (lockObject(stream)) {
			for (int i = 0; i < length; ++i, ++index, offset += elementSize) {
				// Once one read comes back short, ok stays false and no more reads are made. With
				// length 3 and a short second read, slot 0 is decoded and slots 1 and 2 get
				// defaultValue.
				if (ok) ok = readBuffer(stream, offset);
				if (!ok) {
					Array.set(array, index, defaultValue);
				} else {
					Object holder = TypeHelper.createDefault(typeInfo.getUnderlyingClass());
					serializer.read(holder, ByteBuffer.wrap(buffer));
					Array.set(array, index, holder);
				}
			}
		}
	}
	
	@Override
	public synchronized void writeArray(Object array, long index, long length, Stream2 stream, long offset) {
		// With no source array, defaultValue is serialized once, and the same bytes are then
		// written to every slot.
		if (array == null) {
			byteView.position(0);
			serializer.write(defaultValue, byteView);
		}
		synchronized (lockObject(stream)) {
			if (array == null) {
				for (long i = 0; i < length; ++i, offset += elementSize) {
					writeBuffer(stream, offset);
				}
			} else {
				for (long i = 0; i < length; ++i, ++index, offset += elementSize) {
					byteView.position(0);
					// The long index is narrowed to int here, because the reflective array access
					// takes an int.
					serializer.write(Array.get(array, (int) index), byteView);
					writeBuffer(stream, offset);
				}
			}
		}
	}
}
