/*
 * Record object holding a rectangle and two corner points. Each setter hands its argument to
 * CloneTo with the matching final field as the target, so the stored instance never changes. The
 * getters return those same instances, so edits through them change this record.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public final class ClipBox extends ObjectBase
{
	private final Rectangle2 matrix = new Rectangle2();
	private final Point2 topLeft = new Point2();
	private final Point2 bottomRight = new Point2();

	public ClipBox(ObjectBase header)
	{
		super(header);
	}

	public ClipBox()
	{
		// Records built without a header get object type 55. The header constructor instead takes
		// both type and size from the given record.
		super(55);
	}

	public Rectangle2 getMatrix() { return this.matrix; }

	public void setMatrix(Rectangle2 value) { value.CloneTo(this.matrix); }

	public Point2 getTopLeft() { return this.topLeft; }

	public void setTopLeft(Point2 value) { value.CloneTo(this.topLeft); }

	public Point2 getBottomRight() { return this.bottomRight; }

	public void setBottomRight(Point2 value) { value.CloneTo(this.bottomRight); }
}
