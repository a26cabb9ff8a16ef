/*
 * Holds the start and end points of a link between path points and reports kind 0.
 */
package com.belvovio.editor.internal.layout4;

final class SegmentLink extends CopyableElement {
	private PathPoint2 _start;
	private PathPoint2 _end;

	@Override
	final int getKind() {
		return 0;
	}

	final PathPoint2 getStart() {
		return _start;
	}

	final void setStart(PathPoint2 value) {
		_start = value;
	}

	final PathPoint2 getEnd() {
		return _end;
	}

	final void setEnd(PathPoint2 value) {
		_end = value;
	}
}
