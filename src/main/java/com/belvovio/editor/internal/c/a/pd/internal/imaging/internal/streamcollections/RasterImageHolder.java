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
 * Fixed-count list of 32-bit ints kept in a stream rather than in memory. Item i sits at
 * baseOffset + i * 4, so item 3 with baseOffset 100 occupies bytes 112 to 115.
 */
public class RasterImageHolder implements CodecInfo {
	private final Stream2 _stream;
	private final IntCell _cell;
	private final long _baseOffset;
	private long _count;
	
	/**
	 * Initializes new instance with specified items count
	 * @param count Items count
	 * @param baseOffset Base data source offset 
	 */
	public RasterImageHolder(long count, Stream2 stream, long baseOffset) {
		this(stream, baseOffset);
		if (count < 0) throw new ArgumentOutOfRangeException("count", "count value must be positive");
		_count = count;
		// every item starts out as zero
		for (long remaining = count, position = baseOffset; remaining > 0; --remaining, position += _cell.getSize())
			_cell.writeValue(0, stream, position);
	}
	
	/**
	 * Initializes new instance from another cursor
	 * @param sourceCursor Source cursor to build from
	 * @param offset Offset in source cursor
	 * @param count Data length
	 * @param baseOffset Base data source offset
	 */
	public RasterImageHolder(CodecInfo sourceCursor, long offset, long count, Stream2 stream, long baseOffset) {
		this(stream, baseOffset);
		if (sourceCursor == null) throw new ArgumentNullException("collection", "source collection is null.");
		if (offset < 0L) throw new ArgumentOutOfRangeException("offset", "offset is less than the lower bound of specified collection.");
		if (count < 0L) throw new ArgumentOutOfRangeException("count", "count is less than zero.");
		_count = count;
		// Copies count items from sourceCursor, starting at its item offset, into consecutive
		// 4-byte slots. If a source read throws partway, the slots already copied stay written.
		for (; count > 0; --count, ++offset, baseOffset += _cell.getSize())
			_cell.writeValue(sourceCursor.getIntAt(offset), _stream, baseOffset);
	}
	
	private RasterImageHolder(Stream2 stream, long baseOffset) {
		_stream = stream;
		_cell = new IntCell();
		_baseOffset = baseOffset;
	}
	
	public int size() {
		// Truncates once the count passes Integer.MAX_VALUE; use longSize for larger lists.
		return (int) _count;
	}
	
	@Override
	public long getLength() {
		return _count;
	}
	
	@Override
	public Integer getPixel(int index) {
		return getIntAt(index);
	}
	
	@Override
	public void setPixel(int index, Integer value) {
		setIntAt(index, value);
	}
	
	@Override
	public Integer getPixelAt(long index) {
		return getIntAt(index);
	}
	
	@Override
	public void setPixelAt(long index, Integer value) {
		setIntAt(index, value);
	}
	
	public boolean isReadOnly() {
		return false;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <ArrayType> ArrayType getArray() {
		// Items live only in the stream, so there is no array to hand out; this always returns
		// null.
		return (ArrayType) null;
	}
	
	@Override
	public ArrayBase getDataSource() {
		return null;
	}
	
	@Override
	public final int getIntAt(int index) {
		checkIndex(index);
		// Widening to long before the multiply keeps large indexes from overflowing: 600,000,000 *
		// 4 = 2,400,000,000, which is beyond int range.
		return _cell.readValue(_stream, _baseOffset + index * (long) _cell.getSize());
	}
	
	@Override
	public final void setIntAt(int index, int value) {
		checkIndex(index);
		_cell.writeValue(value, _stream, _baseOffset + index * (long) _cell.getSize());
	}
	
	@Override
	public final int getIntAt(long index) {
		checkIndex(index);
		return _cell.readValue(_stream, _baseOffset + index * (long) _cell.getSize());
	}
	
	@Override
	public final void setIntAt(long index, int value) {
		checkIndex(index);
		_cell.writeValue(value, _stream, _baseOffset + index * (long) _cell.getSize());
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
			_cell.writeValue((int) 0, _stream, position);
	}
	
	/**
	 * The most items that fit between the base offset and the largest stream position.
	 */
	@Override
	public long getMaxLength() {
		return (Long.MAX_VALUE - _baseOffset) / _cell.getSize();
	}
	
	/**
	 * No image area: the list is a plain run of ints.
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
	 * Moves one 4-byte int through a private scratch buffer. Locking _bytes stops two threads from
	 * sharing that buffer. When the stream is an ISyncRootProvider, its sync root is also held, so
	 * the seek and the transfer stay together for every user of that source. The lock order is
	 * always _bytes first, then the sync root.
	 */
	private static class IntCell {
		private final int _size, _defaultValue;
		private final byte[] _bytes;
		
		public IntCell() {
			_size = 4;
			_bytes = new byte[_size];
			_defaultValue = 0;
		}
		
		public final int getSize() {
			return _size;
		}
		
		public final void writeValue(int value, Stream2 stream, long offset) {
			synchronized (_bytes) {
				ByteConverter2.writeInt(value, _bytes, 0);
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
		
		public final int readValue(Stream2 stream, long offset) {
			synchronized (_bytes) {
				boolean ok = true;
				if (TypeHelper.isInstanceOf(stream, ISyncRootProvider.class)) {
					synchronized (((ISyncRootProvider) stream).getSyncRoot()) {
						ok = readBytes(stream, offset);
					}
				} else {
					ok = readBytes(stream, offset);
				}
				// A short read, such as one past the end of the stream, yields 0 instead of
				// throwing.
				return ok ? ByteConverter2.readInt(_bytes, 0) : _defaultValue;
			}
		}
		
		private boolean readBytes(Stream2 stream, long offset) {
			stream.setPosition(offset);
			return stream.read(_bytes, 0, _size) == _size;
		}
	}
}
