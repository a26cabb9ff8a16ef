/*
 * Lays out and draws a bracketed group in a math formula: an opening glyph, the arguments with a
 * separator glyph between each pair, and a closing glyph. The constructor builds one child node
 * per argument. computeFormat measures the children, sizes the glyph layouts to the body's extent,
 * places each child, and stores bracketBaseline, endPosition and separatorGap. arrange then reads
 * those fields to draw, so computeFormat must run before arrange. With no arguments nothing is
 * sized, so a fresh box draws no brackets.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.ObjectModel.ReadOnlyCollection;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

final class DelimiterBox extends MathNode
{
	/**
	 * Style state filled from the constructor's context; its scale feeds the measurer and sizes
	 * every glyph layout.
	 */
	public final StyleState context4;
	/**
	 * Glyph layouts created in layoutBrackets; they stay null until computeFormat runs with at
	 * least one argument, and arrange skips a null bracket.
	 */
	private LayoutHolder<Point3D> openingBox;
	private LayoutHolder<Point3D> closingBox;
	/**
	 * Created only when there are two or more arguments; arrange uses it only in that case too.
	 */
	private LayoutHolder<Point3D> separatorBox;
	/**
	 * Vertical offset at which arrange draws every separator; set relative to origin.y, so it
	 * follows any downward shift of the body.
	 */
	private float separatorGap;
	/**
	 * Vertical position of the opening glyph; pushed down together with endPosition when a glyph
	 * would start above zero.
	 */
	private float bracketBaseline;
	/**
	 * Position of the closing glyph: x is the opening glyph's width plus the body width.
	 */
	private PointF3 endPosition = new PointF3();

	public DelimiterBox(MathDelimiter element, SourceProvider source, StyleState context)
	{
		super(element, source);
		context4 = new StyleState();
		context.copyTo(context4);

		// Each argument becomes a child node with its own copy of the caller's context, so
		// children line up one to one with arguments.
		Iterator<IMathElement> iter = element.getArguments().iterator();
		try
		{
			while (iter.hasNext())
				createElement(iter.next(), context.copy());
		}
		finally
		{
			// Disposes the iterator when it implements IDisposable, even if creating a child
			// throws.
			if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isDisposableIterator(iter, IDisposable.class))
			{
				((IDisposable) iter).dispose();
			}
		}
	}

	public final MathDelimiter getDelimiter()
	{
		return (MathDelimiter) element;
	}

	@Override
	public void arrange(ColorPair colors)
	{
		com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2 context = colors.fillColor;
		com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint paint = resolveColor(colors.lineColor);
		if (openingBox != null)
		{
			// Each positioned draw runs inside its own ScopedHandle, which is disposed in finally
			// even if drawing throws.
			IDisposable scope = new ScopedHandle(context);
			try
			{
				context.moveTo(0, bracketBaseline);
				openingBox.draw(context, paint);
			}
			finally
			{
				if (scope != null)
					scope.dispose();
			}
		}
		ReadOnlyCollection children = this.children;

		// More than one child: a separator is drawn before every child but the first, just left of
		// that child. Example: a child at x=50 with separator width 6 puts the separator at x=44,
		// y=separatorGap. A single child is drawn by the base class.
		if (children.size() > 1)
		{
			for (int i = 0; i < children.size(); ++i)
			{
				MathNode child = (MathNode) children.get_Item(i);
				PointF3 pos = child.getPosition21().copy();

				IDisposable scope = new ScopedHandle(context);
				try
				{
					if (i > 0)
					{
						// Subtracting the separator's width makes it end exactly where the child
						// starts.
						context.moveTo(pos.x - separatorBox.getLayout().x, separatorGap);
						separatorBox.draw(context, paint);
					}
				}
				finally
				{
					if (scope != null)
						scope.dispose();
				}

				scope = new ScopedHandle(context);
				try
				{
					context.moveTo(pos.x, pos.y);
					child.arrange(colors.copy());
				}
				finally
				{
					if (scope != null)
						scope.dispose();
				}
			}
		}
		else
		{
			super.arrange(colors.copy());
		}

		if (closingBox != null)
		{
			IDisposable scope = new ScopedHandle(context);
			try
			{
				context.moveTo(endPosition.x, endPosition.y);
				closingBox.draw(context, paint);
			}
			finally
			{
				if (scope != null)
					scope.dispose();
			}
		}
	}

	@Override
	protected ShapeStyle2 computeFormat(PointF3 position)
	{
		// No arguments means no glyphs and an empty format.
		if (getDelimiter().getArguments().getCount() == 0)
			return new ShapeStyle2();

		PointMeasure measure = getMeasurer().measure(context4.scale);
		if (getDelimiter().getArguments().getCount() == 1)
		{
			MathNode child = children.get_Item(0);

			ShapeStyle2 format = child.getFormat3().copy();
			FloatRect fill = format.fill.copy();

			PointF3 origin = new PointF3();
			// A single child gets brackets 1.01 times its extent, so they just overshoot the body;
			// a MatrixLayoutBox child uses 0.8 instead. Example: extent 20 gives 20.2, or 16 for a
			// matrix.
			float height = fill.getExtent() * 1.01f;
			if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(child, MatrixLayoutBox.class))
				height = fill.getExtent() * 0.8f;

			// layoutBrackets returns the body origin through this one-element array. The child is
			// placed there: right of the opening glyph and below any upward overhang.
			PointF3[] originOut = {origin};
			format = layoutBrackets(format.copy(), height, measure, originOut).copy();
			originOut[0].copyTo(origin);
			child.setPosition(origin.copy());
			return format;
		}

		// The union of every child's fill gives the common extent. The separator is sized to it
		// and the brackets get it unscaled.
		ShapeStyle2 format = children.get_Item(0).getFormat3().copy();
		float[] offsets = new float[children.size()];
		for (int i = 1; i < children.size(); ++i)
		{
			MathNode child = children.get_Item(i);
			FloatRect.union(format.fill.copy(), child.getFormat3().fill.copy()).copyTo(format.fill);
		}

		separatorBox = getMeasurer().getLayoutEngine().createLayout(getDelimiter().getSeparatorCharacter(),
		                                             context4.scale, format.fill.getExtent());

		float separatorWidth = separatorBox.getLayout().x;
		// format.opacity accumulates horizontal advance. Example: widths 10, 8 and 12 with
		// separator 3 give offsets[1]=13 and offsets[2]=24, and a total of 36. offsets[0] stays 0.
		format.opacity += separatorWidth;

		for (int i = 1; i < children.size(); ++i)
		{
			MathNode child = children.get_Item(i);
			offsets[i] = format.opacity;
			format.opacity += child.getFormat3().opacity;
			// Separators go only between children, never after the last one.
			if (i + 1 < children.size())
			{
				format.opacity += separatorWidth;
			}
		}

		PointF3 origin = new PointF3();
		float bodyWidth = format.fill.getExtent();

		PointF3[] originOut = {origin};
		ShapeStyle2 result = layoutBrackets(format.copy(), bodyWidth, measure, originOut).copy();
		originOut[0].copyTo(origin);

		float half = separatorBox.getLayout().z / 2.0f;
		float fill2D = half + measure.getBodyWidth();
		half = separatorBox.getLayout().z / 2.0f;
		float height2D = separatorBox.getLayout().z - fill2D;
		FloatRect fill2 = new FloatRect(half + measure.getBodyWidth(), height2D);
		FloatRect.union(result.fill.copy(), fill2.copy()).copyTo(result.fill);
		// The separator's fill is merged into the result so a separator taller than the body still
		// widens the group's bounds.
		separatorGap = origin.y + (format.fill.left - fill2.left);

		for (int i = 0; i < children.size(); ++i)
		{
			MathNode child = children.get_Item(i);
			// Each child is shifted by the difference between the union's left value and its own,
			// plus the body origin, so all children share one reference line.
			float diff = format.fill.left - child.getFormat3().fill.left;
			child.setPosition(offsets[i] + origin.x, origin.y + diff);
		}

		return result;
	}

	/**
	 * Creates both bracket layouts at the given size and centres each glyph on bodyFill.left minus
	 * the measurer's body width. It returns the combined format, and passes back the body origin
	 * through outOrigin.
	 */
	private ShapeStyle2 layoutBrackets(ShapeStyle2 bodyFormat, float bodyWidth,
	                                   PointMeasure measure, PointF3[] outOrigin)
	{
		FloatRect bodyFill = bodyFormat.fill.copy();
		openingBox = getMeasurer().getLayoutEngine().createLayout(getDelimiter().getBeginningCharacter(),
		                                           context4.scale, bodyWidth);
		closingBox = getMeasurer().getLayoutEngine().createLayout(getDelimiter().getEndingCharacter(),
		                                           context4.scale, bodyWidth);

		Point3D openingSize = openingBox.getLayout().copy();
		Point3D closingSize = closingBox.getLayout().copy();

		float bracketOffset = bodyFill.left - measure.getBodyWidth();
		float openingHalf = openingSize.z / 2.0f;
		// Example: bodyFill.left 10, body width 2, glyph height 20 gives bracketOffset 8 and
		// bracketBaseline -2.
		bracketBaseline = bracketOffset - openingHalf;
		float closingHalf = closingSize.z / 2.0f;
		endPosition.y = bracketOffset - closingHalf;

		float openingHeight = openingSize.z;
		endPosition.x = openingSize.x + bodyFormat.opacity;

		ShapeStyle2 format = new ShapeStyle2();
		bodyFill.copyTo(format.fill);
		// Total advance is the opening glyph width plus the body width plus the closing glyph
		// width.
		format.opacity = openingSize.x + bodyFormat.opacity + closingSize.x;
		float top = bracketBaseline + openingHeight;
		float bottom = endPosition.y + closingSize.z;
		float maxTop = com.belvovio.editor.internal.globalization.MathHelper.max(top, bottom);
		format.fill.top = com.belvovio.editor.internal.globalization.MathHelper.max(maxTop, bodyFill.getExtent()) - bodyFill.left;
		format.fill.bottom = com.belvovio.editor.internal.globalization.MathHelper.max(maxTop, bodyFill.left + bodyFill.bottom) - bodyFill.left;

		float minTop = com.belvovio.editor.internal.globalization.MathHelper.min(bracketBaseline, endPosition.y);
		// shift is zero or negative: the amount by which the higher glyph starts above zero.
		float shift = com.belvovio.editor.internal.globalization.MathHelper.min(minTop, 0f);
		format.fill.left = bodyFill.left - shift;
		format.fill.right = bodyFill.left - com.belvovio.editor.internal.globalization.MathHelper.min(bodyFill.left - bodyFill.right, minTop);

		// Continuing the example, shift -2 moves both glyphs down to 0 and sets the body origin y
		// to 2, so nothing is drawn above the box.
		if (shift < 0f)
		{
			outOrigin[0] = new PointF3(openingSize.x, -shift);
			bracketBaseline -= shift;
			endPosition.y -= shift;
		}
		else
		{
			outOrigin[0] = new PointF3(openingSize.x, 0.0f);
		}

		return format;
	}
}
