/*
 * Lays out elements that stack leftward from the current width. getBounds and addElement widen the
 * horizontal span the same way. addElement also places each element, uses up width and re-centres
 * the shape on its new span.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;

final class ColumnLayout4 extends TransformableShape
{
	public ColumnLayout4(long value)
	{
		super(value);
	}

	@Override
	public final RectF getBounds(ScaledMetrics metrics)
	{
		// The height is the larger of the shape's own scaled height and the element's.
		float height = Math.max(this.getPosition().getScaledY(), metrics.getScaledY());
		float x = this.getPosition().getLeft();
		float right = this.getPosition().getRight();
		// A renderable element widens the span. For example, with left 0, right 10, width 30 and
		// scaledX 5, x stays min(0, 25) = 0 and right becomes 30, giving a span of 30.
		if (metrics.isRenderable())
		{
			x = Math.min(x, this.getWidth() - metrics.getScaledX());
			right = Math.max(right, this.getWidth());
		}
		float width = right - x;

		// The span is centred on x = 0, so with a span of 30 the rectangle starts at -15.
		return new RectF(-width / 2, this.getPosition().getTop(), width, height);
	}

	@Override
	public final void addElement(ScaledMetrics ctx)
	{
		float height = Math.max(this.getPosition().getScaledY(), ctx.getScaledY());
		float x = this.getPosition().getLeft();
		float right = this.getPosition().getRight();
		if (ctx.isRenderable())
		{
			x = Math.min(x, this.getWidth() - ctx.getScaledX());
			right = Math.max(right, this.getWidth());
		}
		float width = right - x;
		float centerX = (x + right) / 2.0F;
		// The element's origin is set to the current width minus its scaled width, at the shape's
		// top.
		ctx.setPackedOrigin(PointFactory.pack(this.getWidth() - ctx.getScaledX(), this.getPosition().getTop()));
		this.getElements().add(ctx);

		// Taking the element's width off means the next added element lands to the left of this
		// one.
		this.setWidth(this.getWidth() - ctx.getScaledWidth());
		this.translate(-centerX);
		this.setPosition(new RectF(-width / 2, this.getPosition().getTop(), width, height));
	}

	@Override
	public final TransformableShape scaleCopy(boolean flag, float offset)
	{
		// The flag is not used. The copy starts at x = 0, offset units below the current bottom.
		PositionedLayout cached = new PositionedLayout(PointFactory.pack(0.0F, this.getPosition().getBottom() + offset));

		return cached;
	}
}
