/*
 * Turns a string into one long per character: zero when the character's class is 8, otherwise a
 * fixed value, with flag bits adjusted between neighbouring characters. A character's class comes
 * from binary-searching RecordTable entries for the range that holds its code and mapping the
 * range's value through RecordTable.bitWidths. encode builds this list and wraps it, together with
 * the string, in a NamedOffsetList.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class TextEncoder {
	private List<Long> buildFlags(String value) {
		int count = value.length();
		// Pre-filled with count zeros so set_Item can write any index.
		List<Long> res = new List<Long>(ArrayHelper2.asEnumerable(ArrayHelper2.wrap(new long[count])));
		int state = 8;
		int endState = 8;
		int directCode = 0;
		boolean wordMidPrev = (state & 2) != 0;
		int incr = -1;
		int wordMidEnd = count - 1;
		int directCodeEnd = count;
		// entries are filled from the end of the list backwards
		for (int i = 0; i < count; i++, wordMidEnd += incr) {
			int stateWord = classify(value.charAt(i));
			if (stateWord == 8) {
				res.set_Item(wordMidEnd, 0L);
			} else {
				res.set_Item(wordMidEnd, 2415788032L);
			}
			if ((stateWord & 4) == 0) {
				boolean wordMid = (stateWord & 8) == 0;
				// When the prior counted character had bit 2 and this one has bit 1, the prior
				// entry's flags shift by 2 if it lacked bit 8, and this entry's shift by 1 if it
				// lacks bit 8.
				if (wordMidPrev && (stateWord & 1) != 0) {
					if (directCode != 0) {
						setFlag(directCodeEnd, 2, res);
					}
					if (wordMid) {
						setFlag(wordMidEnd, 1, res);
					}
				}
				directCode = wordMid ? 1 : 0;
				wordMidPrev = (stateWord & 2) != 0;
				directCodeEnd = wordMidEnd;
			}
		}
		if ((directCode != 0) && (wordMidPrev) && ((endState & 1) != 0)) {
			setFlag(directCodeEnd, 2, res);
		}
		return res;
	}

	// Shifts the flag bits held in the top nibble of the low 32 bits
	private void setFlag(int index, int shift, List<Long> result) {
		long r = result.get_Item(index).longValue();
		// Only bits 28 to 31 are shifted; the ~0xF0000000 mask keeps every other bit of the entry.
		long masked = (r & 0xF0000000L & 0xFFFFFFFFL & 0xFFFFFFFFL) >> shift & 0xFFFFFFFFL;
		result.set_Item(index, r & ~0xF0000000L | TypeHelper.toLong(masked, 10));
	}

	private int classify(char ch) {
		final int escaped = lookupCode(ch);
		// lookupCode returns 0 for an unmatched character, which still reads bitWidths[0]; only
		// codes 6 and above give class 8.
		if (escaped >= 0 && escaped < 6) {
			return RecordTable.bitWidths[escaped];
		}
		return 8;
	}

	private int lookupCode(char ch) {
		int escaped = (char) toCode((char) ch);
		final int index = search((char) escaped, RecordTable.getEntries());
		if (index < 0) {
			return 0;
		}
		return (int) (fixByteOrder(RecordTable.getEntries()[index].getThird()) & 0xFFFF);
	}

	private int search(char key, IntTriple[] records) {
		int totalRecords = records.length;
		// Records must be sorted by their first field. With 5 records, power is 4 and the first
		// probe is index 1, so the window covers the tail; an empty array returns -1 before any
		// index is read.
		int power = 1 << floorLog2(totalRecords);
		int rangeStart = totalRecords - power;
		int half = power;
		int idx = 0;
		if (totalRecords == 0) {
			return -1;
		}
		if ((fixByteOrder(records[rangeStart].getFirst()) & 0xFFFF) <= key) {
			idx = rangeStart;
		}
		while (half > 1) {
			half >>= 1;
			if ((fixByteOrder(records[idx + half].getFirst()) & 0xFFFF) <= key) {
				idx += half;
			}
		}
		if ((fixByteOrder(records[idx].getFirst()) & 0xFFFF) <= key && (fixByteOrder(records[idx].getSecond()) & 0xFFFF) >= key) {
			return idx;
		}
		return -1;
	}

	private static short floorLog2(int key) {
		// Returns the index of the highest set bit, so 5 gives 2; a key of zero or below gives
		// -32.
		if (key <= 0) {
			return -32;
		}
		byte logInt = 0;
		if (key >= 0x010000) {
			key >>= 16;
			logInt = (byte)((logInt & 0xFF) + 16);
		}
		if (key >= 0x0100) {
			key >>= 8;
			logInt = (byte)((logInt & 0xFF) + 8);
		}
		if (key >= 0x0010) {
			key >>= 4;
			logInt = (byte)((logInt & 0xFF) + 4);
		}
		if (key >= 0x0004) {
			key >>= 2;
			logInt = (byte)((logInt & 0xFF) + 2);
		}
		if (key >= 0x0002) {
			key >>= 1;
			logInt = (byte)((logInt & 0xFF) + 1);
		}
		return (short)(logInt & 0xFF);
	}
	private int toCode(char key) {
		return ((int) ((key & 0xFFFF) & 0xFFFFFFFFL) >> 0);
	}

	public final NamedOffsetList encode(String value) {
		List<Long> res = buildFlags(value);
		res.reverse();
		return new NamedOffsetList(value, res, null);
	}

	private static int fixByteOrder(int value) {
		// Only a value with bit 15 set has its low two bytes swapped, so 0x8001 becomes 0x0180;
		// any other value is returned unchanged.
		if ((value & 0xFFFF & 0x8000) == 0) {
			return value;
		}
		return ((((((value & 0xFFFF) & 0xFF) << 8) | (((value & 0xFFFF) & 0xFF00) >> 8))) & 0xFFFF);
	}

}
