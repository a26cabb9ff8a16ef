package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class LongPair {
	long first;
	long second;

	LongPair(long first, long second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public boolean equals(Object other) {
		LongPair otherPair = TypeHelper.cast(other, LongPair.class);
		if (otherPair == null)
			return false;
		return (first == otherPair.first) && (second == otherPair.second);
	}

	/**
	 * Reads fields until field number 0 ends the message. Fields 1 and 2 are signed zigzag 64-bit
	 * values, and a repeated field keeps its last value. Unknown fields are skipped.
	 */
	static LongPair read(CodedReader input) {
		long first = 0, second = 0;
		input.pushLimit();
		while (true) {
			BinaryToken tag = input.readTag();
			switch (tag.fieldNumber) {
			case 0:
				return new LongPair(first, second);

			case 1: {
				first = input.readSInt64();
				break;
			}
			case 2: {
				second = input.readSInt64();
				break;
			}
			default:
				input.skipField(tag.wireType);
				break;
			}
		}
	}
}
