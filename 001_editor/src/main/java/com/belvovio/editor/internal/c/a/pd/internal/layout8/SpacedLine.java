/*
 * Holds text elements with a fixed extra gap between consecutive lines. addText splits a string
 * through the factory and adds each piece. Height sums count the gaps, and at render time a color
 * set on the parent overrides the styles of the elements.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout8;

import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout7.Margins2;
import com.belvovio.editor.internal.c.a.pd.internal.layout7.PositionedElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout7.TextElement;

public class SpacedLine extends AlignedContainer
{
	protected float lineSpacing;

	public SpacedLine(float width, Margins2 margins, float lineSpacing, LayoutContext layout)
	{
		super(width, margins.duplicate(), layout);
		this.lineSpacing = lineSpacing;
	}

	public void addText(String text)
	{
		TextElement[] elements = this.layout.getFactory().layoutText(text, this);
		for (TextElement element : elements)
			this.add(element);
	}

	@Override
	public float totalHeight()
	{
		// n lines have n-1 gaps, so three lines with spacing 4 add 8 to super.totalHeight(), and
		// an empty line has height 0 whatever the spacing.
		return this.count() > 0 ? super.totalHeight() + (this.count() - 1) * lineSpacing : 0.0f;
	}

	@Override
	public PositionedElement add(PositionedElement element)
	{
		PositionedElement inherited = super.add(element);
		// Shifts each added element down by its own height after the base class has positioned it.
		inherited.offsetY(inherited.getSize().getHeight());
		return inherited;
	}

	@Override
	public AlignedContainer copy()
	{
		// Copies width, margins, spacing, location and parent, but none of the added elements.
		SpacedLine result = new SpacedLine(this.width, this.getMargin().duplicate(), this.lineSpacing, this.layout);
		result.setLocation(this.getLocation().copy());
		result.setParent(this.getParent());
		return result;
	}

	@Override
	protected float heightOf(PositionedElement element)
	{
		return element.getSize().getHeight() + lineSpacing;
	}

	public void setTextColor(Color2 value)
	{
		// Every element is cast to TextElement, so adding any other kind of element here makes
		// this throw ClassCastException.
		for (PositionedElement item : this)
		{
			((TextElement) item).setStyle(value);
		}
	}

	@Override
	public ApsNode[] toNodes()
	{
		// A non-empty value on the parent replaces any color set through setTextColor before
		// rendering.
		if (this.getParent() != null && Color2.opInequality(this.getParent().layout, Color2.Empty))
		{
			for (PositionedElement item : this)
			{
				((TextElement) item).setStyle(this.getParent().layout);
			}
		}

		return super.toNodes();
	}

}
