/*
 * Inclusive code-point ranges, each tagged with a UnicodeBlockType value.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class UnicodeRange {
	public int start;
	public int end;
	public byte blockId;
	/**
	 * Bounds of -1 mean contains never matches, since a char is never negative; isUnknown detects
	 * this range.
	 */
	public static UnicodeRange UNKNOWN_RANGE = new UnicodeRange(-1,
			-1, (byte) 123);

	public static UnicodeRange BASIC_LATIN_RANGE = new UnicodeRange(0,
			127, (byte) 0);

	public static UnicodeRange LATIN_1_SUPPLEMENT_RANGE = new UnicodeRange(128,
			255, (byte) 1);

	public static UnicodeRange LATIN_EXTENDED_A_RANGE = new UnicodeRange(256,
			383, (byte) 2);

	public static UnicodeRange LATIN_EXTENDED_B_RANGE = new UnicodeRange(384,
			591, (byte) 3);

	public static UnicodeRange DEVANAGARI_RANGE = new UnicodeRange(2304,
			2431, (byte) 15);

	public static UnicodeRange TELUGU_RANGE = new UnicodeRange(3072,
			3199, (byte) 21);

	public static UnicodeRange THAI_RANGE = new UnicodeRange(3584,
			3711, (byte) 24);

	/**
	 * UNKNOWN_RANGE is left out, so scanning this array finds nothing for characters outside the
	 * listed blocks.
	 */
	public static final UnicodeRange[] ALL_RANGES = { BASIC_LATIN_RANGE,
			LATIN_1_SUPPLEMENT_RANGE, LATIN_EXTENDED_A_RANGE,
			LATIN_EXTENDED_B_RANGE, DEVANAGARI_RANGE, TELUGU_RANGE,
			THAI_RANGE };

	public UnicodeRange(int start, int end, byte blockId) {
		this.start = start;
		this.end = end;
		this.blockId = blockId;
	}

	public boolean contains(char ch) {
		// Both ends are inclusive: 'é' (233) falls in 128 to 255, the Latin-1 Supplement range.
		return (ch >= this.start) && (ch <= this.end);
	}

	public boolean isUnknown() {
		return (this.start == -1) || (this.end == -1);
	}
}
