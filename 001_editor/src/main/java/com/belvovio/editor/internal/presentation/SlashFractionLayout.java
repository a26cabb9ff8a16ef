/*
 * Lays out and draws a fraction of type 3 as numerator, slash glyph and denominator placed side by
 * side. arrange measures both child boxes, creates the slash glyph and merges all three bounds. It
 * then shifts the denominator past the numerator and slash, and records the origin where the slash
 * is drawn. render depends on that state: it draws the slash at origin with the line colour, then
 * lets the base class draw the children, so arrange must run before render.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

final class SlashFractionLayout extends FractionBox
{

	private final StyleState metrics2 = new StyleState();
	private LayoutHolder<Point3D> slashBar;
	private PointF3 origin = new PointF3();

	SlashFractionLayout(MathFraction src, SourceProvider sources, StyleState metrics)
	{
		// The base class receives a copy of the metrics, and metrics2 keeps a separate copy whose
		// scale sizes the slash; any other fraction type raises ArgumentException.
		super(src, sources, metrics.copy());
		if(src.getFractionType() != 3)
		{
			throw new ArgumentException();
		}
		else
		{
			metrics.copyTo(this.metrics2);
		}
	}

	@Override
	protected ShapeStyle2 arrange(PointF3 offset)
	{
		ShapeStyle2 numRect = this.numeratorBox.getMetrics().copy();
		ShapeStyle2 denRect = this.denominatorBox.getMetrics().copy();
		FloatRect numBbox = numRect.fill.copy();
		FloatRect denBbox = denRect.fill.copy();
		// The glyph is placed at the midpoint of the two boxes' left values.
		float slashOffset = (numBbox.left + denBbox.left) / 2.0F;
		this.slashBar = this.getSources().getGlyphFactory().createGlyph('/', this.metrics2.scale, slashOffset);
		float slashTop = this.fractionBar.getMathAxis() + this.slashBar.getLayout().z / 2.0F;
		FloatRect slashRect = new FloatRect(slashTop, this.slashBar.getLayout().z - slashTop);
		FloatRect bbox = FloatRect.union(numBbox.copy(), denBbox.copy()).copy();
		FloatRect.union(bbox.copy(), slashRect.copy()).copyTo(bbox);
		// The denominator moves by the numerator's opacity value plus the slash glyph's x extent.
		PointF3 numOffset = new PointF3(numRect.opacity + this.slashBar.getLayout().x, bbox.left - denBbox.left);
		float numTop = bbox.left - numBbox.left;
		this.origin = new PointF3(numRect.opacity, bbox.left - slashRect.left);
		this.numeratorBox.offset(0.0F, numTop);
		this.denominatorBox.offset(numOffset.copy());
		ShapeStyle2 rect = new ShapeStyle2();
		// The returned opacity is the denominator shift plus the denominator's own opacity.
		rect.opacity = numOffset.x + denRect.opacity;
		bbox.copyTo(rect.fill);
		return rect;
	}

	@Override
	public void render(ColorPair pens)
	{
		RenderContext2 g = pens.fillColor;
		// The scope is disposed in finally, so it ends even when drawing the slash throws.
		IDisposable scope = new ScopedHandle(g);
		try
		{
			g.moveTo(this.origin.x, this.origin.y);
			TransformablePaint pen = this.createPaint(pens.lineColor);
			this.slashBar.draw(g, pen);
		}
		finally
		{
			scope.dispose();
		}

		// The children are drawn after the slash.
		super.render(pens.copy());
	}
}
