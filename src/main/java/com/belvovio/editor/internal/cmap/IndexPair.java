/*
 * Pairs a code with an index and orders pairs by the index alone, ignoring the code.
 */
package com.belvovio.editor.internal.cmap;

final class IndexPair implements Comparable {
	IndexPair(int code, int index) {
	this.code = code;
	this.index = index;}

	private int index;
	final int getIndex() {
	return index;}

	private int code;
	final int getCode() {
	return code;}

	@Override
	public final int compareTo(Object other)
	{
		// The argument must be an IndexPair; any other type fails the cast.
		return compareIndex((IndexPair)other);
	}

    private int compareIndex(IndexPair that) {
        return Integer.compare(this.index, that.index);
    }
}
