/*
 * Base for layout tables whose position is the sum of two offsets. It also checks that lookup
 * records point inside the input sequence. loadAt stores the sum in this.offset and then calls
 * load, which subclasses implement to read from there.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public abstract class LayoutTable extends OpenTypeTable {
	public LayoutTable() {
		super(0L);
	}

	public final void loadAt(long glyphOffset, long ruleOffset, FontDataReader reader) {
		// A zero rule offset is rejected even when the glyph offset is nonzero.
		if (ruleOffset == 0L) {
			throw new FontStateException("Trying to load table with zero offset");
		}

		// The sum is masked to 32 bits, so 0x10 plus 0x20 gives 0x30.
		this.offset = (glyphOffset + ruleOffset) & 0xFFFFFFFFL;
		load(reader);
	}

	public static void validateSequenceIndices(List<IntPair2> rules, int minGlyphCount) {
		Iterator iterator = rules.iterator();
		try {
			while (iterator.hasNext()) {
				// Each record's first value, read as unsigned 16-bit, must be below minGlyphCount.
				// With 3 glyphs, indices 0 to 2 pass and 3 throws.
				if ((((IntPair2) iterator.next()).getFirst() & 0xFFFF) > minGlyphCount - 1) {
					throw new FontStateException(
							StringHelper.concat(new String[]{"Incorrect sequence index in rule table",
									" exceeds input glyph count"}));
				}
			}
		} finally {
			if (TypeHelper.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}
}
