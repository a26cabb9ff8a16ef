package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.markup.elements.ChartLayout2;
import com.belvovio.editor.internal.markup.elements.ItemGroup;
import com.belvovio.editor.internal.markup.elements.NumFmtElement;
import com.belvovio.editor.internal.markup.elements.ShapeProperties6;
import com.belvovio.editor.internal.presentation.ContentBase;

/**
 * Plain holder for chart parts. Every field starts null. The setters store the reference they
 * receive, null included, with no checks, so callers must expect null from any getter.
 */
class ChartContent extends ContentBase
{
	public ChartLayout2 getLayout()
	{
		return layout;
	}

	public void setLayout(ChartLayout2 val)
	{
		layout = val;
	}

	public NumFmtElement getNumFmt()
	{
		return numFmt;
	}

	public void setNumFmt(NumFmtElement val)
	{
		numFmt = val;
	}

	public ShapeProperties6 getShapeProperties()
	{
		return shapeProperties;
	}

	public void setShapeProperties(ShapeProperties6 val)
	{
		shapeProperties = val;
	}

	public ItemGroup getItemGroupB()
	{
		return itemGroupB;
	}

	public void setItemGroupB(ItemGroup val)
	{
		itemGroupB = val;
	}

	public ItemGroup getItemGroupA()
	{
		return itemGroupA;
	}

	public void setItemGroupA(ItemGroup val)
	{
		itemGroupA = val;
	}

	private ChartLayout2 layout = null;
	private NumFmtElement numFmt = null;
	private ShapeProperties6 shapeProperties = null;
	private ItemGroup itemGroupA;
	private ItemGroup itemGroupB;
}
