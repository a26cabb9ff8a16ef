/*
 * Does not count empty entries, and sizes its result from the variable count alone, disregarding
 * the maximum count it is given.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.LengthValue3;

final class IndexedSlotFactory extends ListAggregator {
	@Override
	protected final boolean countsEmpty() {
		return false;
	}

	@Override
	protected final LengthValue3 adjustForCount(LengthValue3 maxCount,
			int variableCount) {
		return new LengthValue3(variableCount);
	}
}
