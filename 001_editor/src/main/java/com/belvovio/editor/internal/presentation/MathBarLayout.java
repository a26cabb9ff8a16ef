/*
 * Lays out a bar beside one base child. computeFormat sizes a guide rectangle from the page scale
 * and places the bar or the base, and arrange then paints that rectangle before the usual child
 * arrangement.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;

final class MathBarLayout extends MathNode {
	private final StyleState pageContext = new StyleState();
	private RectangleF2 guideBounds = new RectangleF2();

	public MathBarLayout(MathBar mathBar, SourceProvider provider, StyleState bounds) {
		super(mathBar, provider);
		bounds.copyTo(this.pageContext);
		this.createElement(mathBar.getBase(), bounds.copy());
	}

	public final MathBar getMathBar() {
		return (MathBar) this.element;
	}

	@Override
	public void arrange(ColorPair defaultFormat) {
		TransformablePaint[] edgeColor = new TransformablePaint[1];
		// When computeTransform returns false, the brush it wrote into the one-slot array is
		// replaced by the line color.
		boolean useTransform = !this.getBounds().computeTransform(this.getMathBar(),
				this.childrenView.get_Item(0), edgeColor);
		TransformablePaint brush = edgeColor[0];
		if (useTransform)
			brush = defaultFormat.lineColor;
		// guideBounds is whatever computeFormat last set, or the empty rectangle it starts as.
		defaultFormat.fillColor.apply(brush, this.guideBounds.copyRect());
		super.arrange(defaultFormat.copy());
	}

	@Override
	protected ShapeStyle2 computeFormat(PointF3 offset) {
		MathNode baseElement = this.childrenView.get_Item(0);
		ShapeStyle2 baseFormat = baseElement.getFormat3().copy();
		// At scale 96 the bar is 7 high with a gap of 16, and at scale 192 both double.
		float toPixels = this.pageContext.scale / 96.0F;
		float lineHeight = toPixels * 7.0F;
		float gap = toPixels * 16.0F;
		if (this.getMathBar().getPosition() == 2) {
			float barPosition = baseFormat.fill.getY() + gap;
			this.guideBounds = new RectangleF2(0.0F, barPosition, baseFormat.opacity, lineHeight);
			ShapeStyle2 barFormat = baseFormat.copy();
			barFormat.fill.y = barPosition + lineHeight - barFormat.fill.x;
			return barFormat;
		} else {
			this.guideBounds = new RectangleF2(0.0F, 0.0F, baseFormat.opacity, lineHeight);
			// Other positions keep the guide at y 0 and move the base to y 23 at scale 96.
			float baseYOffset = lineHeight + gap;
			baseElement.setPosition(0.0F, baseYOffset);
			ShapeStyle2 barFormat = baseFormat.copy();
			barFormat.fill.x += baseYOffset;
			return barFormat;
		}
	}
}
