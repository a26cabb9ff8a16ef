/*
 * Fixed-size record made of a 32-bit flags word followed by three ColorRecord3 values. readData
 * and writeData handle the four parts in the same order. Each boolean accessor sets, clears or
 * tests one low bit of the flags word.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Represents the Layout Record structure.
 */
public class LayoutRecord extends Record {
	/**
	 * The accessors below touch bits 1, 2, 4, 8 and 16; every other bit is kept as read and
	 * written back unchanged.
	 */
	private int flags;
	private ColorRecord3 first;

	public final void setFirst(ColorRecord3 value) {
		first = value;
	}
	private ColorRecord3 second;

	public final ColorRecord3 getSecond() {
		return second;
	}
	public final void setSecond(ColorRecord3 value) {
		second = value;
	}
	private ColorRecord3 third;

	public final ColorRecord3 getThird() {
		return third;
	}
	public final void setThird(ColorRecord3 value) {
		third = value;
	}

	public LayoutRecord() {
		super();
		getHeader().setRecordType(0xf135);
		// The color records are created up front, so readData fills them in place and writeData
		// finds them set unless a setter stored null.
		first = new ColorRecord3();
		second = new ColorRecord3();
		third = new ColorRecord3();
	}

	@Override
	protected void readData(BinaryReader2 reader) {
		flags = reader.readInt32();
		first.readFrom(reader);
		second.readFrom(reader);
		third.readFrom(reader);
	}

	@Override
	public void writeData(BinaryWriter writer) {
		writer.writeInt(flags);
		first.writeTo(writer);
		second.writeTo(writer);
		third.writeTo(writer);
	}

	@Override
	public int getRecordSize() {
		// This is 4 bytes of flags plus 48 for the three color records. The count does not ask the
		// color records their size, so it holds only if each writes 16 bytes.
		return 52;
	}


	/**
	 * Sets or clears bit 1 alone; for example, flags 6 with true gives 7, and false then gives 6
	 * again.
	 */
	public final void setBitOne(boolean value) {
		if (value) {
			flags |= 1;
		} else {
			flags &= ~1;
		}
	}

	public final boolean isBitTwo() {
		return (flags & 2) == 2;
	}
	public final void setBitTwo(boolean value) {
		if (value) {
			flags |= 2;
		} else {
			flags &= ~2;
		}
	}


	public final boolean isBitThree() {
		return (flags & 4) == 4;
	}
	public final void setBitThree(boolean value) {
		if (value) {
			flags |= 4;
		} else {
			flags &= ~4;
		}
	}


	public final boolean isBitFour() {
		return (flags & 8) == 8;
	}
	public final void setBitFour(boolean value) {
		if (value) {
			flags |= 8;
		} else {
			flags &= ~8;
		}
	}

	public final boolean isBitFive() {
		return (flags & 16) == 16;
	}
	public final void setBitFive(boolean value) {
		if (value) {
			flags |= 16;
		} else {
			flags &= ~16;
		}
	}
}
