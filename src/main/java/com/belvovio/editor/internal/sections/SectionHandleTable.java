/*
 * Holds seventeen optional values of one record, each in a typed tag (integer, short, string or
 * double) that the constructor creates with its group code. readEntity fills these tags from a
 * DxfReader stream. It tests the current pair against each code in a fixed sequence, reads a match
 * into that code's tag and advances, then returns the pair where it stopped so the caller can keep
 * parsing. The getters and setters expose or replace the tag objects themselves.
 */
package com.belvovio.editor.internal.sections;

import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DxfReader;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;

public class SectionHandleTable {
    private IntTag dictionaryHandle;
    private IntTag ownerHandle;
    private IntTag parentHandle;
    private ShortTag sectionFlags;
	private StringTag revision;
	private StringTag count;
	private DoubleTag scale;
	private StringTag state;
	private ShortTag name;
	private ShortTag typeName;
	private ShortTag typeCount;
	private ShortTag typeIndex;
	private StringTag flagsTwo;
	private DoubleTag code41;
	private DoubleTag code42;
	private DoubleTag code43;
	private StringTag mode;
	
	/**
	 * Each tag is built with the same code that readEntity tests for its field; for example,
	 * revision uses 8 and is filled only when a pair with code 8 arrives. A field whose pair never
	 * appears keeps the tag as constructed here.
	 */
	public SectionHandleTable() {
		dictionaryHandle = new IntTag(90);
		ownerHandle = new IntTag(91);
		parentHandle = new IntTag(92);
		sectionFlags = new ShortTag(63);
		revision = new StringTag(8);
		count = new StringTag(6);
		scale = new DoubleTag(40);
		state = new StringTag(1);
		name = new ShortTag(370);
		typeName = new ShortTag(70);
		typeCount = new ShortTag(71);
		typeIndex = new ShortTag(72);
		flagsTwo = new StringTag(2);
		code41 = new DoubleTag(41);
		code42 = new DoubleTag(42);
		code43 = new DoubleTag(43);
		mode = new StringTag(3);
	}
	
	/**
	 * The accessors hand out and accept the tag objects themselves, not copies. readEntity reads
	 * into whatever tag a field holds at call time. It routes by its fixed code numbers, not by
	 * the code a replacement tag was built with.
	 */
	public final IntTag getDictionaryHandle() {
		return dictionaryHandle;
	}
	public final void setDictionaryHandle(IntTag value) {
		dictionaryHandle = value;
	}
	public final IntTag getOwnerHandle() {
		return ownerHandle;
	}
	public final void setOwnerHandle(IntTag value) {
		ownerHandle = value;
	}
	public final IntTag getParentHandle() {
		return parentHandle;
	}
	public final void setParentHandle(IntTag value) {
		parentHandle = value;
	}
	public final ShortTag getSectionFlags() {
		return sectionFlags;
	}
	public final void setSectionFlags(ShortTag value) {
		sectionFlags = value;
	}
	public final StringTag getRevision() {
		return revision;
	}
	public final void setRevision(StringTag value) {
		revision = value;
	}
	public final StringTag getCount() {
		return count;
	}
	public final void setCount(StringTag value) {
		count = value;
	}
	public final DoubleTag getScale() {
		return scale;
	}
	public final void setScale(DoubleTag value) {
		scale = value;
	}
	public final StringTag getState() {
		return state;
	}
	public final void setState(StringTag value) {
		state = value;
	}
	public final ShortTag getName() {
		return name;
	}
	public final void setName(ShortTag value) {
		name = value;
	}
	public final ShortTag getTypeName() {
		return typeName;
	}
	public final void setTypeName(ShortTag value) {
		typeName = value;
	}
	public final ShortTag getTypeCount() {
		return typeCount;
	}
	public final void setTypeCount(ShortTag value) {
		typeCount = value;
	}
	public final ShortTag getTypeIndex() {
		return typeIndex;
	}
	public final void setTypeIndex(ShortTag value) {
		typeIndex = value;
	}
	public final StringTag getFlagsTwo() {
		return flagsTwo;
	}
	public final void setFlagsTwo(StringTag value) {
		flagsTwo = value;
	}
	public final DoubleTag getCode41() {
		return code41;
	}
	public final void setCode41(DoubleTag value) {
		code41 = value;
	}
	public final DoubleTag getCode42() {
		return code42;
	}
	public final void setCode42(DoubleTag value) {
		code42 = value;
	}
	public final DoubleTag getCode43() {
		return code43;
	}
	public final void setCode43(DoubleTag value) {
		code43 = value;
	}
	public final StringTag getMode() {
		return mode;
	}
	public final void setMode(StringTag value) {
		mode = value;
	}
	
	// Consumes the optional group codes in fixed order and returns the first pair not consumed.
	public final TypedValue readEntity(TypedValue value, DxfReader reader) {
		// Each test runs only once, so pairs must arrive in this sequence. Given 91 and then 90,
		// the 91 pair goes to ownerHandle. The 90 pair then matches none of the later tests and is
		// returned unread, so dictionaryHandle is left untouched. A repeated code behaves the same
		// way: only its first pair is consumed.
		if (value.getFlags() == 90) {
			dictionaryHandle.read(value);
			// The reader advances only after a match, so an unmatched pair stays available for the
			// next test and, at the end, for the caller.
			value = reader.readNext();}
		if (value.getFlags() == 91) {
			ownerHandle.read(value);
			value = reader.readNext();
		}
		if (value.getFlags() == 92) {
			parentHandle.read(value);
			value = reader.readNext();
		}
		if (value.getFlags() == 63) {
			sectionFlags.read(value);
			value = reader.readNext();
		}
		if (value.getFlags() == 8) {
			revision.read(value);
			value = reader.readNext();
		}
		if (value.getFlags() == 6) {
			count.read(value);
			value = reader.readNext();
		}
		if (value.getFlags() == 40) {
			scale.read(value);
			value = reader.readNext();
		}
		if (value.getFlags() == 1) {
			state.read(value);
			value = reader.readNext();
		}
		// How each pair's value is converted, whether to short, string or double, is left to the
		// read method of the receiving tag.
		if (value.getFlags() == 370) {
			name.read(value);
			value = reader.readNext();
		}
		if (value.getFlags() == 70) {
			typeName.read(value);
			value = reader.readNext();
		}
		if (value.getFlags() == 71) {
			typeCount.read(value);
			value = reader.readNext();
		}
		if (value.getFlags() == 72) {
			typeIndex.read(value);
			value = reader.readNext();
		}
		if (value.getFlags() == 2) {
			flagsTwo.read(value);
			value = reader.readNext();
		}
		if (value.getFlags() == 41) {
			code41.read(value);
			value = reader.readNext();
		}
		if (value.getFlags() == 42) {
			code42.read(value);
			value = reader.readNext();
		}
		if (value.getFlags() == 43) {
			code43.read(value);
			value = reader.readNext();
		}
		if (value.getFlags() == 3) {
			mode.read(value);
			value = reader.readNext();
		}
		// When no code matched, this is the argument itself and the reader has not advanced, so
		// the caller gets back the same pair it passed in.
		return value;
	}
}
