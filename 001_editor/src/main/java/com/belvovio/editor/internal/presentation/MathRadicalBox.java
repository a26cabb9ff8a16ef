/*
 * Lays out and draws a radical with its base and optional degree inside a math formula. The
 * constructor builds child boxes for the base and, unless the degree is hidden, for a smaller
 * degree. computeFormat reads the base's measured bounds and has the context's radical factory
 * build the sign's line shapes. It then places the base inside the sign and the degree at its
 * upper left, and records the sign's own offset. arrange draws the sign at that offset before
 * handing the children to the base class, so computeFormat must run first: lineBoxes is only
 * created there.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.ObjectModel.ReadOnlyCollection;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

class MathRadicalBox extends MathNode {
	private final TextEncoding mathStyle = new TextEncoding();
	private final MathNode baseBox;
	private MathNode degreeBox;
	private LayoutHolder<Vector34> lineBoxes;
	private PointF3 offset = new PointF3();
	private IPortionFormat portionFormat;
	
	public MathRadicalBox(MathRadical radical, SourceProvider f, TextEncoding style)
	{
		super(radical, f);
		// Increments the caller's style offset before copying, so this box, both children and the
		// caller's own object all see the raised value.
		style.offset++;
		style.copyTo(this.mathStyle);
		this.baseBox = createElement(radical.getBase(), style.copy());
		if (!radical.getHideDegree())
		{
			TextEncoding props = style.copy();
			// The degree uses 0.64 of the current scale, or 0.9 when italic; e.g. scale 1.0 gives
			// a degree at 0.64, also marked compact.
			float scaleFactor = 0.64f;
			if (style.italic)
			{
				scaleFactor = 0.9f;
			}
			
			props.scale = scaleFactor * style.scale;
			props.compact = true;
			this.degreeBox = createElement(radical.getDegree(), props.copy());
		}
		
		// Kept for arrange, which obtains the brush for the sign from this format.
		this.portionFormat = radical.controlCharacterProperties.getPortionFormat();
	}
	
	public final MathRadical getRadical()
	{
		return (MathRadical)this.element;
	}
	
	@Override
	public void arrange(ColorPair renderState)
	{
		// The move to the sign's offset happens inside a ScopedHandle, which is disposed before
		// the base class draws the children.
		IDisposable scopedHandle1 = new ScopedHandle(renderState.fillColor);
		try
		{
			renderState.fillColor.moveTo(this.offset.x, this.offset.y);
			this.lineBoxes.draw(renderState.fillColor, getContext().brushProvider.invoke((PortionFormat)portionFormat));
		}
		finally
		{
			if (scopedHandle1 != null)
			{
				scopedHandle1.dispose();
			}
		}
		
		super.arrange(renderState.copy());
	}
	
	@Override
	protected ShapeStyle2 computeFormat(PointF3 origin)
	{
		// f is the style scale divided by 96; e.g. scale 48 gives 0.5, so the degree's extra right
		// shift of 7 * f is 3.5.
		float f = this.mathStyle.scale / 96f;
		PointMeasure measure = getContext().getMeasure(getContext().format);
		ShapeStyle2 baseBounds = this.baseBox.getLayout().getBounds();
		BoundsRect baseExtent = baseBounds.fill.copy();
		// The sign height starts at base height plus one gap. In display mode, when the base
		// height plus half a gap exceeds the axis height, it gains 1.7 gaps; e.g. height 20, gap
		// 2, axis 10 gives 22 + 3.4 = 25.4. The later rules overwrite this value rather than
		// adding to it.
		float f2 = baseExtent.getHeight() + measure.getGap();
		if (!getContext().isInline() && baseExtent.getHeight() + measure.getGap() / 2 > measure.getAxisHeight())
		{
			f2 += measure.getGap() * 1.7f;
		}
		
		if (this.mathStyle.depth > 0)
		{
			f2 = baseExtent.getHeight() + measure.getGap();
		}
		
		// Uses 2.1 gaps when nested with depth above zero and a radical among the children, found
		// directly or inside a matrix.
		if (getContext().isNested() && this.mathStyle.depth > 0 && hasRadicalChild(this.childrenView))
		{
			f2 = baseExtent.getHeight() + measure.getGap() * 2.1f;
		}
		
		this.lineBoxes = getContext().getRadicalFactory().createRadical(this.mathStyle.scale, f2, baseBounds.opacity);
		PointF3 emptyPoint = new PointF3();
		ShapeStyle2 emptyBounds = new ShapeStyle2();
		Vector34 radicalBox = this.lineBoxes.getShape().getBox();
		float f3 = radicalBox.top + measure.getGap();
		// Centres the base between f3 (box top plus one gap) and the box bottom; e.g. top 0, gap
		// 2, bottom 30, base height 20 gives f3 = 2 and f4 = 2 + (30 - 2 - 20) / 2 = 6.
		float f4 = f3 + (radicalBox.bottom - f3 - baseExtent.getHeight()) / 2;
		PointF3 basePosition = new PointF3(radicalBox.left - baseBounds.opacity, f4);
		PointF3.Zero.copyTo(this.offset);
		float top = f4 + baseExtent.ascent;
		ShapeStyle2 radicalBounds = new ShapeStyle2();
		radicalBounds.fill = new BoundsRect(
				top,
				MathHelper.max(radicalBox.bottom, f4 + baseExtent.getHeight()) - top);
		radicalBounds.opacity = basePosition.x + baseBounds.opacity;
		// The measure's shift is applied only when no ancestor is a radical box.
		if (!containsRadical(this.parent))
		{
			basePosition.y += measure.getShift();
			this.offset.y += measure.getShift();
		}
		
		if (getRadical().getHideDegree())
		{
			this.baseBox.translate(basePosition.x, basePosition.y);
			return radicalBounds;
		}
		else
		{
			ShapeStyle2 degreeBounds = this.degreeBox.getLayout().getBounds();
			// The degree starts at 26 * f minus its bounds' opacity value horizontally, and sits
			// with its bottom at 0.4 of the sign's height.
			PointF3 degreePosition = new PointF3((26 * f) - degreeBounds.opacity, 0.4f * this.lineBoxes.getShape().height - degreeBounds.fill.getHeight());
			float num = 0;
			float[] extentionPoint = new float[]{num};
			// splitAt returns the combined extent and writes a vertical amount into the
			// one-element array; that amount then moves degree, base and sign offset down
			// together.
			BoundsRect combinedExtent = BoundsRect.splitAt(radicalBounds.fill.copy(), degreeBounds.fill.getHeight(), degreePosition.y, extentionPoint).copy();
			float num2 = extentionPoint[0];
			float f5 = 0f;
			// A degree that would start left of zero pushes the whole radical right by that
			// overhang, plus 7 * f.
			if (degreePosition.x < 0)
			{
				f5 = -degreePosition.x;
			}
			
			f5 += 7 * f;
			if (!containsRadical(this.parent))
			{
				degreePosition.y += measure.getShift();
			}
			
			this.degreeBox.translate(degreePosition.x + f5, degreePosition.y + num2);
			this.baseBox.translate(basePosition.x + f5, basePosition.y + num2);
			this.offset.y += num2;
			this.offset.x += f5;
			ShapeStyle2 resultBounds = new ShapeStyle2();
			combinedExtent.copyTo(resultBounds.fill);
			resultBounds.opacity = radicalBounds.opacity + f5;
			return resultBounds;
		}
	}
	
	/**
	 * True when the node itself or any ancestor is a MathRadicalBox; a null node gives false.
	 */
	static boolean containsRadical(MathNode node)
	{
		while (node != null)
		{
			if (TypeHelper.isInstance2(node, MathRadicalBox.class))
			{
				return true;
			}
			
			node = node.parent;
		}
		
		return false;
	}
	
	/**
	 * Same upward walk as containsRadical, but looking for a ScriptLayoutBox.
	 */
	static boolean containsNestedBox(MathNode node)
	{
		while (node != null)
		{
			if (TypeHelper.isInstance2(node, ScriptLayoutBox.class))
			{
				return true;
			}
			
			node = node.parent;
		}
		
		return false;
	}
	
	/**
	 * Only matrix children are searched recursively; other non-radical children are not descended
	 * into.
	 */
	private boolean hasRadicalChild(ReadOnlyCollection<MathNode> children)
	{
		Iterator iterator = children.iterator();
		try
		{
			while (iterator.hasNext())
			{
				MathNode node = (MathNode)iterator.next();
				if (TypeHelper.isInstance2(node, MathMatrixBox.class) && hasRadicalChild(node.childrenView))
				{
					return true;
				}
				else if (TypeHelper.isInstance2(node, MathRadicalBox.class))
				{
					return true;
				}
			}
			
			return false;
		}
		finally
		{
			if (TypeHelper.is(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}
}
