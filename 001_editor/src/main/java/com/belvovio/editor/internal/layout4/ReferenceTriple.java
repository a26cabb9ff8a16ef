/*
 * Holds up to three references that are never reassigned after construction; each single-argument
 * constructor fills one slot and leaves the other two null, so callers must null-check the
 * getters.
 */
package com.belvovio.editor.internal.layout4;

final class ReferenceTriple {
	private LineBorder first;
	private GroupedValues second;
	private AnnotationSpan third;

	ReferenceTriple(LineBorder x) {
		this(x, null, null);
	}

	ReferenceTriple(GroupedValues x) {
		this(null, x, null);
	}

	ReferenceTriple(LineBorder x, GroupedValues y, AnnotationSpan z) {
		this.first = x;
		this.second = y;
		this.third = z;
	}

	final LineBorder getFirst() {
		return first;
	}

	final GroupedValues getSecond() {
		return second;
	}

	final AnnotationSpan getThird() {
		return third;
	}
}
