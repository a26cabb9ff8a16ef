package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AttributeKeyMap;
import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Row formatting view over a row's attributes (a TableProperties set). Lengths are in points here,
 * while the attribute store holds twips (20 per point); the height and its rule share one value
 * under key 4120.
 */
public class RowFormat implements BorderAttrAccessor
{
	private TableProperties rowAttrs;
	private BorderCollection borders;

	RowFormat(TableProperties rowAttrs)
	{
		this.rowAttrs = rowAttrs;
	}

	public void clearFormatting()
	{
		rowAttrs.clearRowAttrs();
	}

	/**
	 * The height of the row in points.
	 */
	public double getHeight()
	{
		return rowAttrs.getHeightValue() / 20.0;
	}

	public void setHeight(double value)
	{
		rowAttrs.setHeightValue(MapUtil.toTwips(value));
	}

	public int getHeightRule()
	{
		return rowAttrs.getHeightRule();
	}

	public void setHeightRule(int value)
	{
		rowAttrs.setHeightRule(value);
	}

	public boolean getAllowBreakAcrossPages()
	{
		return rowAttrs.getAllowBreakAcrossPages();
	}

	public BorderCollection getBorders()
	{
		if (borders == null)
			borders = new BorderCollection(this);
		return borders;
	}

	@Override
	public Object getDirectBorderAttr(int key)
	{
		return rowAttrs.getDirectRowAttr(key);
	}

	@Override
	public Object fetchInheritedBorderAttr(int key)
	{
		return rowAttrs.fetchInheritedRowAttr(key);
	}

	@Override
	public void setBorderAttr(int key, Object value)
	{
		rowAttrs.setRowAttr(key, value);
	}

	@Override
	public AttributeKeyMap<Integer, Integer> getPossibleBorderKeys()
	{
		return TableProperties.sideKeyMap;
	}
}
