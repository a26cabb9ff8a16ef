/*
 * Holds per-component scan settings and working values. Two packed fields carry four small
 * numbers: tableSelector splits into a high and a low 4-bit table nibble, and predictor keeps the
 * level in its low nibble and the scale above it. The other members are plain fields for mode,
 * flags, shift, mask, offset base, extent, span, block sizes and a counter. Each nibble setter
 * combines the new value with the current packed field.
 */
package com.belvovio.editor.internal.jpeg;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;

/*
 Scan component

 Predictor: bits 3..0 hold the level, the higher bits the scale.

 7 6 5 4   |   3 2 1 0
 table high    table low
 */
public class ComponentInfo {
	public ComponentInfo() {

	}

	/**
	 * Both packed fields start at zero on a new object, so these setter calls build tableSelector
	 * from tableHigh and tableLow, and predictor from scale and level.
	 */
	public ComponentInfo(byte flags, byte tableHigh, byte tableLow, byte mode, byte scale, byte level) {
		this.flags = flags;
		this.setTableHigh(tableHigh);
		this.setTableLow(tableLow);
		this.mode = mode;
		this.setScale(scale);
		this.setLevel(level);
	}

	/**
	 * Level is the low four bits of predictor, so predictor 0x35 gives level 5.
	 */
	public byte getLevel() {
		return TypeConverter.toByte(Integer.valueOf(this.getPredictor() & 0b1111), 9);
	}

	/**
	 * Keeps bits 7 to 4 of predictor and ORs in value, so predictor 0x35 with value 2 becomes
	 * 0x32.
	 */
	public void setLevel(byte value) {
		this.setPredictor(TypeConverter.toInt(Byte.valueOf(TypeConverter.toByte(Integer.valueOf((this.getPredictor() & 0b11110000 | TypeConverter.toInt(Byte.valueOf(value), 6))), 9)), 6));
	}

	/**
	 * Shifts predictor right by four bits, so 0x35 gives scale 3.
	 */
	public byte getScale() {
		return TypeConverter.toByte(Integer.valueOf(this.getPredictor() >> 4), 9);
	}

	public void setScale(byte value) {
		this.setPredictor(TypeConverter.toInt(Byte.valueOf(TypeConverter.toByte(Integer.valueOf((this.getPredictor() | TypeConverter.toInt(Byte.valueOf(value), 6) << 4)), 9)), 6));
	}

	private int predictor;

	public int getPredictor() {
		return predictor;
	}

	public void setPredictor(int value) {
		predictor = value;
	}


	public byte tableSelector;

	public byte getTableHigh() {
		return TypeConverter.toByte(Integer.valueOf(TypeConverter.toInt(Byte.valueOf(this.tableSelector), 6) >> 4), 9);
	}

	public void setTableHigh(byte value) {
		this.tableSelector = TypeConverter.toByte(Integer.valueOf((TypeConverter.toInt(Byte.valueOf(this.tableSelector), 6) | TypeConverter.toInt(Byte.valueOf(value), 6) << 4)), 9);
	}

	private int shift;

	public int getShift() {
		return shift;
	}

	public void setShift(int value) {
		shift = value;
	}

	private byte flags;

	public byte getFlags() {
		return flags;
	}

	public void setFlags(byte value) {
		flags = value;
	}

	public int id;

	private int counter;

	public void setCounter(int value) {
		counter = value;
	}

	private int mask;

	public int getMask() {
		return mask;
	}

	public void setMask(int value) {
		mask = value;
	}

	private int offsetBase;

	public int getOffsetBase() {
		return offsetBase;
	}

	public void setOffsetBase(int value) {
		offsetBase = value;
	}

	private int extent;

	public int getExtent() { return extent; }

	public void setExtent(int value) {
		extent = value;
	}

	public int blockWidth;

	public int blockHeight;

	private int span;

	public int getSpan() { return span; }

	public void setSpan(int value) {
		span = value;
	}

	private byte mode;

	public byte getMode() { return mode; }

	public void setMode(byte value) {
		mode = value;
	}

	/**
	 * Takes the low nibble, so selector 0x21 gives table low 1, while getTableHigh gives 2.
	 */
	public byte getTableLow() {
		return TypeConverter.toByte(Integer.valueOf(TypeConverter.toInt(Byte.valueOf(this.tableSelector), 6) & 0b1111), 9);
	}

	/**
	 * Clears the low nibble before ORing in value, so selector 0x21 with value 3 becomes 0x23.
	 */
	public void setTableLow(byte value) {
		this.tableSelector = TypeConverter.toByte(Integer.valueOf((TypeConverter.toInt(Byte.valueOf(this.tableSelector), 6) & 0b11110000 | TypeConverter.toInt(Byte.valueOf(value), 6))), 9);
	}
}
