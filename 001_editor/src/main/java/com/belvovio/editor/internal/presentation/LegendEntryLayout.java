package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.globalization.MathHelper;

/** 
 Base class for legend entry's representation in a layout tree.
*/
abstract class LegendEntryLayout extends ShapeNode
{
	private AbstractMarkerSeriesRenderer symbolFrame;
	public final AbstractMarkerSeriesRenderer isEffectivelyVisible()
	{
		return symbolFrame;
	}

	protected final void setSymbolFrame(AbstractMarkerSeriesRenderer value)
	{
		symbolFrame = value;
	}

	private LegendTextLayout textFrame;
	public final LegendTextLayout getDescendantsSorted()
	{
		return textFrame;
	}

	protected final void setTextFrame(LegendTextLayout value)
	{
		textFrame = value;
	}

	private LegendEntryProperties properties;
	public final LegendEntryProperties clearFlags()
	{
		return properties;
	}

	private boolean suppressed;
	public final void setSuppressed(boolean value)
	{
		suppressed = value;
	}


	@Override
	protected void onStateChanged(SizeF2 sizeToSet)
	{
		// At depth 0 the symbol is a square of scaledWidth, and the text gets what is left after
		// two spacings. For example, a width of 100 with spacing 6 and symbol 10 leaves 78. At
		// other depths the text gets the width minus the symbol only.
		if (getEffectiveDepth().getEffectiveDepth() == 0)
		{
			symbolFrame.applyState(new SizeF2(getEffectiveDepth().getScaledWidth(), getEffectiveDepth().getScaledWidth()));
			textFrame.applyState(new SizeF2(sizeToSet.getWidth() - getSpacing() * 2 - symbolFrame.getWidth30(), sizeToSet.getHeight()));
		}
		else
		{
			symbolFrame.applyState(new SizeF2(getRowHeight(getEffectiveDepth().getEffectiveDepth()), getEffectiveDepth().getScaledWidth()));
			textFrame.applyState(new SizeF2(sizeToSet.getWidth() - symbolFrame.getWidth30(), sizeToSet.getHeight()));
		}
	}

	@Override
	protected void onPositionChanged(SizeF2 parentOffset)
	{
		RectangleF2[] rects =  textFrame.getTextLayouts();
		// With no text layouts the offsets keep their previous values, but both children are still
		// marked dirty.
		if (rects.length > 0)
		{
			// This centres the symbol on the first text line. For example, a line height of 20 and
			// a symbol height of 8 give an offset of 6.
			symbolFrame.setOffsetY(rects[0].getHeight() / 2 - symbolFrame.getHeight18() / 2);
			textFrame.setOffsetY(0.0f);

			symbolFrame.setOffsetX(getSpacing());
			// The row order is spacing, symbol, spacing, text.
			textFrame.setOffsetX(getSpacing() + symbolFrame.getWidth30() + getSpacing());
		}

		symbolFrame.markDirty();
		textFrame.markDirty();
	}

	@Override
	protected void onSizeChanged(SizeF2 sizeToSet)
	{
		// The width ends at the text's right edge. The height is the taller of the symbol and the
		// offset text.
		setWidth(textFrame.getWidth30() + textFrame.getOffsetX());
		setHeight(MathHelper.max(symbolFrame.getHeight18(), textFrame.getOffsetY() + textFrame.getHeight18()));
	}

	/**
	 Initializes a new instance of the <see cref="LegendEntryLayout"/> class.
	 
	 @param properties The base properties of the legend entry.
	*/
	public LegendEntryLayout(LegendEntryProperties properties)
	{
		this.properties = properties;
	}

	/**
	 Gets a value indicating whether this <see cref="LegendEntryLayout"/> is neither hidden nor suppressed.
	*/
	@Override
	public boolean isVisible5()
	{
		return !properties.getHide() && !suppressed;
	}

	/**
	 Computes the gap between the parts of an entry.
	 
	 @param effectiveDepth Type of the legend.
	 @param totalWidth The size the default gap is relative to.
	 @return Gap.
	*/
	static float computeSpacing(int effectiveDepth, float totalWidth)
	{
		// Depths 1 and 2 use a fixed gap. Every other depth uses 12% of totalWidth, so a
		// totalWidth of 50 gives 6.
		switch (effectiveDepth)
		{
			case 1:
				return 2.16F;
			case 2:
				return 2.16F;
			default:
				return 0.12F * totalWidth;
		}
	}

	private float getSpacing()
	{
		return computeSpacing(getEffectiveDepth().getEffectiveDepth(), getEffectiveDepth().getTotalWidth());
	}

	final LegendLayout getEffectiveDepth()
	{
		// The parent must be a LegendLayout, otherwise the cast throws ClassCastException.
		return (LegendLayout)getParent();
	}

	/**
	 Gets the height of an entry.
	 
	 @param effectiveDepth  Type of the legend.
	 @return The entry height.
	*/
	static float getRowHeight(int effectiveDepth)
	{
		// Depth 2 gives 21 * 1.2 = 25.2. Every other depth gives 18.5.
		return (effectiveDepth == 2) ? 21.0F * 1.2F : 18.5F;
	}
}
