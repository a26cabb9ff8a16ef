/*
 * Projects coordinates onto a fixed direction and moves glyph points along it, with the
 * direction's length computed once at construction.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

class VectorProjector extends ProjectorBase {
	private Vector2D direction;
	private double length;

	public VectorProjector(Vector2D direction) {
		this.direction = direction;
		this.length = MathUtils.sqrt(
				this.direction.getX() * this.direction.getX() + 
				this.direction.getY() * this.direction.getY());
	}

	@Override
	public double project(double x, double y) {
		// Scalar projection: the dot product divided by the length, so the direction need not be
		// unit; a zero vector yields NaN or infinity.
		return (x * this.direction.getX() + y * this.direction.getY()) / this.length;
	}

	@Override
	public void shiftPoint(GlyphOutline glyph, int index, double shift) {
		// The shift is not divided by the length, so it scales with the direction's magnitude:
		// direction (0, 2) with shift 3 adds 6 to y.
		double x = this.direction.getX() * shift;
		double y = this.direction.getY() * shift;
		glyph.xCoords[index] += x;
		glyph.yCoords[index] += y;
		glyph.endPointFlags[index] = true;
		glyph.onCurve[index] = true;
	}
}
