/*
 * Fill variant that draws nothing: it yields no shading and no primary color, the empty color,
 * zero opacity and type 3, and it reports off. Switching it on or assigning a primary color
 * replaces the content of getFill() with a new ShadingReference.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;

class NoFill extends ShapeElement2 {
	@Override
	public final Shading toShading(DrawingState state) {
		return null;
	}

	@Override
	final ShapeElement2 copy() {
		return new NoFill();
	}

	@Override
	final ColorValue2 createColor(DrawingState state) {
		return ColorValue2.EMPTY;
	}

	@Override
	public final boolean getOn() {
		return false;
	}

	@Override
	public final void setOn(boolean value) {
		if (value)
			getFill().setFill(new ShadingReference());
	}

	@Override
	public final double getOpacity() {
		return 0F;
	}

	@Override
	public final void setOpacity(double value) {
	}

	@Override
	final int getType7() {
		return 3;
	}

	@Override
	final ColorValue getPrimaryFill() {
		return null;
	}

	@Override
	final void setPrimaryFill(ColorValue value) {
		ShadingReference reset = new ShadingReference(value);
		getFill().setFill(reset);
	}
}
