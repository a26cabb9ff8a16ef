/*
 * Holds a field's start and end positions, a format snapshot, a data reference, and two sequences
 * that the resolver given at construction turns into numbers on request. An end of -1 means the
 * range has no end.
 */
package com.belvovio.editor.internal.layout4;

final class FieldRange {
	private int start;
	private int end;
	private FieldSeq startSeq;
	private FieldSeq endSeq;
	private FieldSnapshot format;
	private FieldXE dataRef;
	private FieldAccessor resolver;

	FieldRange(int start, int end, FieldSeq startSeq, FieldSeq endSeq,
			FieldSnapshot format, FieldXE dataRef, FieldSequenceResolver sequenceResolver) {
		this.resolver = sequenceResolver;
		this.start = start;
		this.end = end;
		this.startSeq = startSeq;
		this.format = format;
		this.dataRef = dataRef;
		this.endSeq = endSeq;
	}

	final int getStart() {
		return this.start;
	}

	final int getEnd() {
		return this.end;
	}

	final int resolveStart() throws Exception {
		return resolveSeq(startSeq);
	}

	final int resolveEnd() throws Exception {
		return resolveSeq(endSeq);
	}

	final boolean hasEnd() {
		return end != -1;
	}

	final boolean isEmpty() {
		return start == end;
	}

	final FieldSnapshot getFormat() {
		return this.format;
	}

	final FieldXE getDataRef() {
		return this.dataRef;
	}

	/**
	 * A null sequence or a null resolver result gives 0. Otherwise the cast truncates the double
	 * toward zero, so 3.9 gives 3 and -2.7 gives -2.
	 */
	private int resolveSeq(FieldSeq seq) throws Exception {
		if (seq == null)
			return 0;

		ResultValue result;
		if ((result = resolver.getFieldValue(seq)) == null)
			return 0;

		return (int) result.doubleValue();
	}
}
