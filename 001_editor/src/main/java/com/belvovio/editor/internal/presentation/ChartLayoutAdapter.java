/*
 * Exposes a chart's layout as an ILayoutable. Position, size and the right and bottom edges all
 * read and write one ElementBounds instance. The margin, outline and shadow accessors pass
 * straight through to the bounds' border, fill and line members. Slide and presentation are looked
 * up from the chart given to the constructor.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.FactorElement;
import com.belvovio.editor.internal.markup.elements.ItemGroup;

class ChartLayoutAdapter extends ContentBase implements ILayoutable
{
	/**
	 * Created with the adapter and never replaced, so all accessors share this one bounds object.
	 */
	private ElementBounds layout = new ElementBounds();
	private IChart chart;

	@Override
	public float getX()
	{
		return layout.getLeft();
	}

	@Override
	public void setX(float value)
	{
		layout.setLeft(value);
	}

	@Override
	public float getY()
	{
		return layout.getTop();
	}

	@Override
	public void setY(float value)
	{
		layout.setTop(value);
	}

	@Override
	public float getWidth()
	{
		return layout.getWidth();
	}

	@Override
	public void setWidth(float value)
	{
		layout.setWidth(value);
	}

	@Override
	public float getHeight()
	{
		return layout.getHeight();
	}

	@Override
	public void setHeight(float value)
	{
		layout.setHeight(value);
	}

	@Override
	public float getRight()
	{
		return layout.getRight();
	}

	@Override
	public float getBottom()
	{
		return layout.getBottom();
	}

	public FactorElement getMarginLeft()
	{
		return layout.getLeftBorder();
	}

	public void setMarginLeft(FactorElement value)
	{
		layout.setLeftBorder(value);
	}

	public FactorElement getMarginTop()
	{
		return layout.getTopBorder();
	}

	public void setMarginTop(FactorElement value)
	{
		layout.setTopBorder(value);
	}

	public FactorElement getMarginRight()
	{
		return layout.getRightBorder();
	}

	public void setMarginRight(FactorElement value)
	{
		layout.setRightBorder(value);
	}

	public FactorElement getMarginBottom()
	{
		return layout.getBottomBorder();
	}

	public void setMarginBottom(FactorElement value)
	{
		layout.setBottomBorder(value);
	}

	/**
	 * Outline is stored in the bounds' fill slot, and shadow, below, in its line slot, so both
	 * mappings must change together if either does.
	 */
	public ItemGroup getOutline()
	{
		return layout.getFill();
	}

	public void setOutline(ItemGroup value)
	{
		layout.setFill(value);
	}

	public ItemGroup getShadow()
	{
		return layout.getLine();
	}

	public void setShadow(ItemGroup value)
	{
		layout.setLine(value);
	}

	@Override
	public IChart getChart()
	{
		return chart;
	}

	@Override
	public IBaseSlide getSlide()
	{
		// Returns null instead of throwing when the adapter was built with a null chart;
		// getPresentation does the same.
		return (chart != null) ? chart.getSlide() : null;
	}

	@Override
	public IPresentation getPresentation()
	{
		return (chart != null) ? chart.getPresentation() : null;
	}

	public ChartLayoutAdapter(IChart chart)
	{
		this.chart = chart;
	}
}
