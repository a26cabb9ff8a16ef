package com.belvovio.editor.internal.layout4;

/**
 * One end of a connector's connection (DrawingML a:stCxn or a:endCxn): the id of the shape it is
 * attached to and the index of that shape's connection site.
 */
final class PathPoint2 {
	private int id;
	private int index;

	final int getId() {
		return id;
	}

	final void setId(int value) {
		id = value;
	}

	final int getIndex() {
		return index;
	}

	final void setIndex(int value) {
		index = value;
	}
}
