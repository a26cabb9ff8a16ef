/*
 * Records every index it is asked about and reports each one as flagged. toArray then hands the
 * collected indexes back as an array, or null if none were asked about.
 */
package com.belvovio.editor.internal.shapes;

class IndexCollector implements FlagProvider {

	private final SortedIntSet indexSet = new SortedIntSet();
	private final boolean sorted;

	IndexCollector(boolean sorted) {
		this.sorted = sorted;
	}

	@Override
    public boolean hasFlag(int index) {
		this.indexSet.add(index);
		return true;
	}

	@Override
    public boolean isEnabled() {
		return sorted;
	}

    public int[] toArray() {
		if (this.indexSet.size() > 0) {
			return this.indexSet.toArray(false);
		}
		return null;
	}
}
