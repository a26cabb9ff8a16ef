package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ArrayBase;

/**
 * Bit list over a ByteRasterBuffer, low bit first. Bit i lives in byte i / 8 under mask 1 << (i % 8);
 * for example, bit 13 is in byte 1 with mask 0x20.
 */
public class Image2 implements Element2 {
	private final ByteRasterBuffer byteBuffer;
	private long bitCount;
	
	public Image2(ByteRasterBuffer data, int size) {
		if (data == null) throw new ArgumentNullException("byteBuffer");
		if (size < 0) throw new ArgumentOutOfRangeException("size", "Negative values is not allowed.");
		// Each byte holds 8 bits, so a 3-byte buffer allows at most 24 bits.
		if (size > data.getLength() * 8) throw new ArgumentOutOfRangeException("size", "The underlying buffer has insufficient size.");
		byteBuffer = data;
		bitCount = size;
	}
	
	@Override
	public final boolean getBit(int index) {
		return (byteBuffer.getByteAt(index / 8) & 0xFF & (1 << (index % 8))) != 0;
	}
	
	@Override
	public final boolean getBitLong(long index) {
		return (byteBuffer.getByteAt(index / 8) & 0xFF & (1 << (int) (index % 8))) != 0;
	}
	
	@Override
	public final void setBit(int index, boolean value) {
		// The shift binds before ^, so clearing uses the mask (1 << k) ^ 0xFF. For k = 2 that is
		// 0xFB, which keeps the other seven bits of the byte.
		if (value) byteBuffer.setByteAt(index / 8, (byte) (byteBuffer.getByteAt(index / 8) & 0xFF | (1 << (index % 8))));
		else byteBuffer.setByteAt(index / 8, (byte) (byteBuffer.getByteAt(index / 8) & 0xFF & ((1 << (index % 8) ^ 0xFF))));
	}
	
	@Override
	public final void setBit(long index, boolean value) {
		if (value) byteBuffer.setByteAt(index / 8, (byte) ((byteBuffer.getByteAt(index / 8) & 0xFF) | (1 << (int) (index % 8))));
		else byteBuffer.setByteAt(index / 8, (byte) ((byteBuffer.getByteAt(index / 8) & 0xFF) & ((1 << (int) (index % 8) ^ 0xFF))));
	}
	
	/**
	 * Sets the bit count; the byte buffer grows when it holds fewer bits.
	 */
	@Override
	public void setLength(long value) {
		if (value < 0) throw new ArgumentOutOfRangeException("size", "Negative values is not allowed.");
		if (value > byteBuffer.getLength() * 8) byteBuffer.setLength((value + 7) / 8);
		bitCount = value;
	}
	
	/**
	 * Eight bits for each byte the buffer can take.
	 */
	@Override
	public long getMaxLength() {
		long max = byteBuffer.getMaxLength();
		return max > Long.MAX_VALUE / 8 ? Long.MAX_VALUE : max * 8;
	}
	
	/**
	 * No image area: the list is a plain run of bits.
	 */
	@Override
	public Rectangle2 getBounds() {
		return new Rectangle2();
	}
	
	/**
	 * One row holding every bit.
	 */
	@Override
	public int getColumnCount() {
		return (int) bitCount;
	}
	
	@Override
	public long getLength8() {
		return bitCount;
	}
	
	public int size() {
		return (int) bitCount;
	}
	
	@Override
	public long getLength() {
		return bitCount;
	}
	
	@Override
	public Boolean getPixel(int index) {
		return getBit(index);
	}
	
	@Override
	public void setPixel(int index, Boolean value) {
		setBit(index, value);
	}
	
	@Override
	public Boolean getPixelAt(long index) {
		return getBitLong(index);
	}
	
	@Override
	public void setPixelAt(long index, Boolean value) {
		setBit(index, value);
	}
	
	@Override
	public boolean isLoaded() {
		return false;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <ArrayType> ArrayType getArray() {
		// Returns the ByteRasterBuffer itself, so writes made through it change these bits.
		return (ArrayType) byteBuffer;
	}
	
	@Override
	public ArrayBase getDataSource() {
		return null;
	}
	
	public Object getItemLong(long index) {
		return getPixelAt(index);
	}
	
	public Object getItem(int index) {
		return getPixel(index);
	}
}
