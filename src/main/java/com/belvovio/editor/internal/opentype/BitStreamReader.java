package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class BitStreamReader  {
	private byte[] data;
	private int position;
	private boolean msbFirst;
	private int currentByte;
	private int bitIndex;
	
	/** 
	 Gets the position.
	 
	 @return The position.
	*/
	public final int getPosition() {
		return position;
	}
	public final void setPosition(int value) {
		if (value < 0)
			throw new com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException("Position cannot be less than zero");
		if (value > data.length)
			throw new com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException("Position is out of data bounds");

		position = value;
		// This start value makes the next readBit load data[position]. A position of data.length
		// is accepted, but reading there fails.
		bitIndex = (msbFirst) ? 7 : 0;
	}
	/** 
	 Initializes a new instance of the
	 class.
	 @param data The data.
	 @param msbFirst If set to
	 true [MSB first].
	*/
	public BitStreamReader(byte[] data, boolean msbFirst) {
		this.data = data;
		this.msbFirst = msbFirst;
		// For msbFirst, bitIndex 7 steps to 8 on the first read, which loads a byte and reads bit
		// 0.
		bitIndex = (msbFirst) ? 7 : 0;
	}
/** 
 Initializes a new instance of the
 class.
 
 @param data The data.
*/
	public BitStreamReader(byte[] data) {
		this(data, false);
	}
	
	/** 
	 Reads the bit.
	 
	 @return The read bit.
	*/
	public final boolean readBit() {
		return msbFirst ? readBitMsb()
				: readBitLsb();
	}
	/**
	 * The first bit read becomes the most significant. For example, reads 1, 0, 1 give 5. bitCount
	 * above 32 shifts out the earliest bits.
	 */
	public final int readBits(int bitCount) {
		int bits = 0;		
		for(int index=bitCount-1;index>=0;index--) {
			bits = bits << 1;
			boolean bit = readBit();
			if (bit) {
				bits |= 1;
			}
		}
		return bits;
	}
	private boolean readBitLsb() {
		// Starting at 0, this drops below zero, loads the next byte, and reads bit 7 first.
		bitIndex--;
		if (bitIndex < 0)
		{
			currentByte = TypeHelper.toInt(data[position], 6);
			position += 1;
			bitIndex = 7;
		}
		byte mask = (byte)(1 << bitIndex);
		return (currentByte & TypeHelper.toInt(mask, 6)) == TypeHelper.toInt(mask, 6);
	}
	private boolean readBitMsb() {
		bitIndex++;
		if (bitIndex > 7) {
			currentByte = TypeHelper.toInt(data[position], 6);
			position += 1;
			bitIndex = 0;
		}
		byte mask = (byte)(1 << bitIndex);
		return (currentByte & TypeHelper.toInt(mask, 6)) == TypeHelper.toInt(mask, 6);
	}
}
