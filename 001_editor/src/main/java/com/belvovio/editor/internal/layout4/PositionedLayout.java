/*
 * Lays out elements side by side and keeps the combined extent centered on zero. getBounds
 * previews the box the shape would have after adding an element without changing anything.
 * addElement runs the same computation and places the element at the current running width. It
 * then advances that width by the element's scaled width and shifts and resizes the shape so the
 * new extent is centered. scaleCopy starts an empty layout at x 0 and the current top plus an
 * offset, using a ColumnLayout4 when swapped.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;

final class PositionedLayout extends TransformableShape {
	public PositionedLayout(long originInt) {
		super(originInt);
	}

	/// <summary>Methods</summary>
	@Override
	public final RectF getBounds(ScaledMetrics positioned) {
		float dHeight = Math.max(this.getPosition().getScaledY(), positioned.getScaledY());
		float dFom = this.getPosition().getLeft();
		float dTiv = this.getPosition().getRight();

		if (positioned.isRenderable()) {
			dFom = Math.min(dFom, this.getWidth());
			dTiv = Math.max(dTiv, this.getWidth() + positioned.getScaledX());
		}
		float dWidth = dTiv - dFom;

		return new RectF(-dWidth / 2f, this.getPosition().getY(), dWidth, dHeight);
	}

	@Override
	public final void addElement(ScaledMetrics positioned) {
		float dHeight = Math.max(this.getPosition().getScaledY(), positioned.getScaledY());
		float dFom = this.getPosition().getLeft();
		float dTiv = this.getPosition().getRight();

		if (positioned.isRenderable()) {
			// Example: left -10, right 10, running width 10 and an element with scaled x 15 give
			// an extent of -10 to 25, width 35 and center 7.5. The shape then shifts by -7.5 and
			// its box spans -17.5 to 17.5.
			dFom = Math.min(dFom, this.getWidth());
			dTiv = Math.max(dTiv, this.getWidth() + positioned.getScaledX());
		}
		float dWidth = dTiv - dFom;
		float dCenterX = (dFom + dTiv) / 2f;

		// The origin is packed before the width grows, so each element starts where the previous
		// one ended.
		positioned.setPackedOrigin(PointFactory.pack(this.getWidth(), this.getPosition().getY()));
		this.getElements().add(positioned);

		this.setWidth(this.getWidth() + positioned.getScaledWidth());
		this.translate(-dCenterX);
		this.setPosition(new RectF(-dWidth / 2f, this.getPosition().getY(), dWidth, dHeight));
	}

	@Override
	public final TransformableShape scaleCopy(boolean swap, float num) {
		if (swap) {
			return new ColumnLayout4(PointFactory.pack(0.0f, this.getPosition().getTop() + num));
		} else {
			return new PositionedLayout(PointFactory.pack(0.0f, this.getPosition().getTop() + num));
		}
	}
}
