/*
 * Stores a closed flag and a scale next to the text and location inherited from PositionedText,
 * and reports its bounds as a square of side scale at the location.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

public class ScaledPathNode extends PositionedText {


	private boolean closed;
	private float scale;

	public ScaledPathNode(PointF2 location, String text, float scaleValue) {
		super(location.copy(), text);
		scale = scaleValue;
	}

	public ScaledPathNode() {
	}

	@Override
	public RectangleF2 getBounds() {
		// Scale 3 at (1, 2) gives a 3 by 3 rectangle at (1, 2); the no-argument constructor leaves
		// scale 0, so the bounds are zero-sized.
		return new RectangleF2(getLocation().copy(), new SizeF2(getScale(), getScale()));
	}

	public final boolean getClosed() {
		return closed;
	}

	public final void setClosed(boolean value) {
		closed = value;
	}

	public final float getScale() {
		return scale;
	}

	public final void setScale(float value) {
		scale = value;
	}
}
