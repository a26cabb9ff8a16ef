package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ArrayBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shared.framework.imaging.internal.sync.ISyncRootProvider;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Fixed-count list of shorts kept in a stream. Item i sits at baseOffset + i * the cell size, so
 * every offset depends on ShortCell's size.
 */
public class RawDataSettings2 implements ChannelWriter {
	private final Stream2 _stream;
	private final ShortCell _cell;
	private final long _baseOffset;
	private long _count;
	
	/**
	 * Initializes new instance with specified items count
	 * @param count Items count
	 * @param baseOffset Base data source offset 
	 */
	public RawDataSettings2(long count, Stream2 stream, long baseOffset) {
		this(stream, baseOffset);
		if (count < 0) throw new ArgumentOutOfRangeException("count", "count value must be positive");
		_count = count;
		// every item starts out as zero
		for (long remaining = count, position = baseOffset; remaining > 0; --remaining, position += _cell.getSize())
			_cell.writeValue((short) 0, stream, position);
	}
	
	/**
	 * Initializes new instance from another cursor
	 * @param sourceCursor Source cursor to build from
	 * @param offset Offset in source cursor
	 * @param count Data length
	 * @param baseOffset Base data source offset
	 */
	public RawDataSettings2(ChannelWriter sourceCursor, int offset, int count, Stream2 stream, long baseOffset) {
		// offset and count are ints here, so this constructor copies at most Integer.MAX_VALUE
		// items.
		this(stream, baseOffset);
		if (sourceCursor == null) throw new ArgumentNullException("collection", "source collection is null.");
		if (offset < 0) throw new ArgumentOutOfRangeException("offset", "offset is less than the lower bound of specified collection.");
		if (count < 0) throw new ArgumentOutOfRangeException("count", "count is less than zero.");
		_count = count;
		// The post-decrement test runs the body exactly count times and stops at once when count
		// is 0. Source items are read from offset upward.
		for (; count-- > 0; ++offset, baseOffset += _cell.getSize())
			_cell.writeValue(sourceCursor.getShortAt(offset), _stream, baseOffset);
	}
	
	private RawDataSettings2(Stream2 stream, long baseOffset) {
		_stream = stream;
		_cell = new ShortCell();
		_baseOffset = baseOffset;
	}
	
	public final int size() {
		// Truncates once the count passes Integer.MAX_VALUE; use longSize for larger lists.
		return (int) _count;
	}
	
	@Override
	public final long getLength() {
		return _count;
	}
	
	@Override
	public Short getPixel(int index) {
		return getShortAt(index);
	}
	
	@Override
	public void setPixel(int index, Short value) {
		setShortAt(index, value);
	}
	
	@Override
	public Short getPixelAt(long index) {
		return getShortAt(index);
	}
	
	@Override
	public void setPixelAt(long index, Short value) {
		setShortAt(index, value);
	}
	
	public boolean isReadOnly() {
		return false;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <ArrayType> ArrayType getArray() {
		// Items live only in the stream, so this always returns null.
		return (ArrayType) null;
	}
	
	@Override
	public ArrayBase getDataSource() {
		return null;
	}
	
	@Override
	public final short getShortAt(int index) {
		checkIndex(index);
		return _cell.readValue(_stream, _baseOffset + index * _cell.getSize());
	}
	
	@Override
	public final void setShortAt(int index, short value) {
		checkIndex(index);
		_cell.writeValue(value, _stream, _baseOffset + index * _cell.getSize());
	}
	
	@Override
	public final short getShortAt(long index) {
		checkIndex(index);
		return _cell.readValue(_stream, _baseOffset + index * _cell.getSize());
	}
	
	@Override
	public final void setShortAt(long index, short value) {
		checkIndex(index);
		_cell.writeValue(value, _stream, _baseOffset + index * _cell.getSize());
	}
	
	/**
	 * Sets the item count. Growing writes zero to the new items, as the first constructor does;
	 * shrinking writes nothing.
	 */
	@Override
	public void setLength(long value) {
		if (value < 0) throw new ArgumentOutOfRangeException("count", "count value must be positive");
		long position = _baseOffset + _count * _cell.getSize();
		long added = value - _count;
		_count = value;
		for (; added > 0; --added, position += _cell.getSize())
			_cell.writeValue((short) 0, _stream, position);
	}
	
	/**
	 * The most items that fit between the base offset and the largest stream position.
	 */
	@Override
	public long getMaxLength() {
		return (Long.MAX_VALUE - _baseOffset) / _cell.getSize();
	}
	
	/**
	 * No image area: the list is a plain run of shorts.
	 */
	@Override
	public Rectangle2 getBounds() {
		return new Rectangle2();
	}
	
	/**
	 * One row holding every item.
	 */
	@Override
	public int getColumnCount() {
		return (int) _count;
	}
	
	@Override
	public long getLength8() {
		return _count;
	}
	
	/**
	 * False: the items live in the stream, not in memory.
	 */
	@Override
	public boolean isLoaded() {
		return false;
	}
	
	/**
	 * Valid indexes run from 0 to count - 1, so an empty list rejects every index.
	 */
	private void checkIndex(long index) {
		if (index < 0) throw new ArgumentOutOfRangeException("index", "specified index is less than the lower bound of this collection.");
		if (index >= _count) throw new ArgumentOutOfRangeException("index", "specified index is greater than the higher bound of this collection.");
	}
	
	public Object getItemLong(long index) {
		return getPixelAt(index);
	}
	
	public Object getItem(int index) {
		return getPixel(index);
	}
	
	/**
	 * Same locking pattern as the int cell: _bytes is locked first, then the ISyncRootProvider sync
	 * root when there is one. The width comes from TypeHelper.sizeOf rather than a fixed number,
	 * and both the scratch buffer and the offset step use that width.
	 */
	private static class ShortCell {
		private final int _size;
		private final short _defaultValue;
		private final byte[] _bytes;
		
		public ShortCell() {
			_size = TypeHelper.sizeOfType(7);
			_bytes = new byte[_size];
			_defaultValue = 0;
		}
		
		public final int getSize() {
			return _size;
		}
		
		public final void writeValue(short value, Stream2 stream, long offset) {
			synchronized (_bytes) {
				ByteConverter2.writeShort(value, _bytes, 0);
				if (TypeHelper.isInstanceOf(stream, ISyncRootProvider.class)) {
					synchronized (((ISyncRootProvider) stream).getSyncRoot()) {
						writeBytes(stream, offset);
					}
				} else {
					writeBytes(stream, offset);
				}
			}
		}
		
		private void writeBytes(Stream2 stream, long offset) {
			stream.setPosition(offset);
			stream.write(_bytes, 0, _size);
		}
		
		public final short readValue(Stream2 stream, long offset) {
			synchronized (_bytes) {
				boolean ok = true;
				if (TypeHelper.isInstanceOf(stream, ISyncRootProvider.class)) {
					synchronized (((ISyncRootProvider) stream).getSyncRoot()) {
						ok = readBytes(stream, offset);
					}
				} else {
					ok = readBytes(stream, offset);
				}
				// A short read yields 0 instead of throwing.
				return ok ? ByteConverter2.readShort(_bytes, 0) : _defaultValue;
			}
		}
		
		private boolean readBytes(Stream2 stream, long offset) {
			stream.setPosition(offset);
			return stream.read(_bytes, 0, _size) == _size;
		}
	}
}
