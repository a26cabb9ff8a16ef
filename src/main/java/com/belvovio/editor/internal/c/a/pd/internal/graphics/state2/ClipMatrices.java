/*
 * Holds a rectangle and two points for a clip, each owned in a final field. Setters never replace
 * these instances: they pass the owned one to the argument's CloneTo, and getters return that same
 * instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public final class ClipMatrices extends ObjectBase {

	private final Rectangle2 matrix = new Rectangle2();
	private final Point2 first = new Point2();
	private final Point2 second = new Point2();

	public ClipMatrices(ObjectBase parent) { super(parent); }

	/**
	 * Passes 46 to ObjectBase's int constructor instead of a parent.
	 */
	public ClipMatrices() { super(46); }

	public Rectangle2 getMatrix() { return matrix; }

	public void setMatrix(Rectangle2 object) {
		object.CloneTo(this.matrix);
	}

	public Point2 getFirst() { return first; }

	public void setFirst(Point2 object) {
		object.CloneTo(this.first);
	}

	public Point2 getSecond() { return second; }

	public void setSecond(Point2 object) {
		object.CloneTo(this.second);
	}
}
