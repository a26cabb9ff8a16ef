/*
 * Holds one path node: an index, a point, an int kind and a list of shape objects attached through
 * addSegment.
 */
package com.belvovio.editor.internal.bundled.vendor.imaging.internal.model;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.PointD;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class PathNode {
	private int index;

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int value) {
		index = value;
	}

	/**
	 * Final and never replaced: setPoint writes into it through CloneTo and getPoint returns
	 * point.Clone(), so a null point passed to setPoint or the constructor throws
	 * NullPointerException.
	 */
	private final PointD point = new PointD();

	public final PointD getPoint() {
		return point.Clone();
	}

	public final void setPoint(PointD value) {
		value.CloneTo(point);
	}

	private int kind;

	public final int getKind() {
		return kind;
	}

	public final void setKind(int value) {
		kind = value;
	}

	private final List<ShapeObject> segments = new List<>();

	public final List<ShapeObject> getSegments() {
		return segments;
	}
	public PathNode() {

	}

	public PathNode(int index, PointD point, int kind) {
		this.index = index;
		this.setPoint(point);
		this.kind = kind;
	}

	public final void addSegment(ShapeObject item) {
		this.segments.addItem(item);
	}
}
