package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AttributeKeyMap;
import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Cell formatting view over a cell's attributes. Getters read the resolved value (own, else the
 * default); setters write the cell's own attributes. Lengths are in points here, while the
 * attribute store holds twips (20 per point). Padding keys: 3070 top, 3080 bottom, 3090 left,
 * 3100 right (as ConditionalStyle and the binary table reader use them).
 */
public class CellFormat implements BorderAttrAccessor, ShadingAttrHost
{
	private CellAttrHost cellAttrs;
	private BorderCollection borders;

	CellFormat(CellAttrHost cellAttrs)
	{
		this.cellAttrs = cellAttrs;
	}

	public void clearFormatting()
	{
		cellAttrs.clearCellAttrs();
	}

	/**
	 * The width of the cell in points.
	 */
	public double getWidth()
	{
		return getTwipsAsPoints(3010);
	}

	public void setWidth(double value)
	{
		setPointsAsTwips(3010, value);
	}

	public PreferredWidth getPreferredWidth()
	{
		return (PreferredWidth)getAttribute(3020);
	}

	public void setPreferredWidth(PreferredWidth value)
	{
		cellAttrs.setCellAttr(3020, value);
	}

	public int getVerticalMerge()
	{
		return (Integer)getAttribute(3030);
	}

	public void setVerticalMerge(int value)
	{
		cellAttrs.setCellAttr(3030, value);
	}

	public int getHorizontalMerge()
	{
		return (Integer)getAttribute(3040);
	}

	public void setHorizontalMerge(int value)
	{
		cellAttrs.setCellAttr(3040, value);
	}

	public int getOrientation()
	{
		return (Integer)getAttribute(3050);
	}

	public void setOrientation(int value)
	{
		cellAttrs.setCellAttr(3050, value);
	}

	public int getVerticalAlignment()
	{
		return (Integer)getAttribute(3060);
	}

	public void setVerticalAlignment(int value)
	{
		cellAttrs.setCellAttr(3060, value);
	}

	public double getTopPadding()
	{
		return getTwipsAsPoints(3070);
	}

	public void setTopPadding(double value)
	{
		setPointsAsTwips(3070, value);
	}

	public double getBottomPadding()
	{
		return getTwipsAsPoints(3080);
	}

	public void setBottomPadding(double value)
	{
		setPointsAsTwips(3080, value);
	}

	public double getLeftPadding()
	{
		return getTwipsAsPoints(3090);
	}

	public void setLeftPadding(double value)
	{
		setPointsAsTwips(3090, value);
	}

	public double getRightPadding()
	{
		return getTwipsAsPoints(3100);
	}

	public void setRightPadding(double value)
	{
		setPointsAsTwips(3100, value);
	}

	public BorderCollection getBorders()
	{
		if (borders == null)
			borders = new BorderCollection(this);
		return borders;
	}

	/**
	 * Reading has a side effect: on first access a Shading that reads through to the inherited
	 * one is stored as the cell's own attribute, so later edits to it persist.
	 */
	public Shading getShading()
	{
		Shading shading = (Shading)cellAttrs.getDirectCellAttr(3170);
		if (shading == null)
		{
			shading = new Shading(this, 3170);
			cellAttrs.setCellAttr(3170, shading);
		}

		return shading;
	}

	@Override
	public Object getDirectBorderAttr(int key)
	{
		return cellAttrs.getDirectCellAttr(key);
	}

	@Override
	public Object fetchInheritedBorderAttr(int key)
	{
		return cellAttrs.fetchInheritedCellAttr(key);
	}

	@Override
	public void setBorderAttr(int key, Object value)
	{
		cellAttrs.setCellAttr(key, value);
	}

	@Override
	public AttributeKeyMap<Integer, Integer> getPossibleBorderKeys()
	{
		return CellAttrCollection.borderIdMap;
	}

	@Override
	public Object fetchInheritedShadingAttr(int key)
	{
		return cellAttrs.fetchInheritedCellAttr(key);
	}

	/**
	 * The resolved value; a store that resolves nothing gives the attribute's default.
	 */
	private Object getAttribute(int key)
	{
		Object value = cellAttrs.fetchCellAttr(key);
		return value != null ? value : CellAttrCollection.getDefaultAttr(key);
	}

	private double getTwipsAsPoints(int key)
	{
		return (Integer)getAttribute(key) / 20.0;
	}

	private void setPointsAsTwips(int key, double points)
	{
		cellAttrs.setCellAttr(key, MapUtil.toTwips(points));
	}
}
