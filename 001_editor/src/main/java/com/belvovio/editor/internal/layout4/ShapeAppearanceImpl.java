package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;

/**
 * Plain holder for a shape's appearance settings. Setters store the given reference as is, and
 * getters return that same reference.
 */
final class ShapeAppearanceImpl implements ShapeAppearance, ShapeStyle3
{
	private ShapeTransform3 fillFormat;
	private ExportState line;
	private ShapeElement2 fill;
	private LineFormat2 outline;
	private PropertySet shadow;
	/**
	 * Starts at 255, not 0, so a new instance reports 255 until setOpacity is called. Every other
	 * field starts null.
	 */
	private int opacity = 255;
	private CellFormatKey reflection;
	private ShapeGeometry3 softEdge;
	private ExtensionList<ShapeProperties5> attributes;
	private ItemList2 glow;

	@Override
	public final ShapeTransform3 getFillFormat()
	{
		return this.fillFormat;
	}

	@Override
	public final void setFillFormat(ShapeTransform3 value)
	{
		this.fillFormat = value;
	}

	@Override
	public final ExportState getLine()
	{
		return this.line;
	}

	@Override
	public final void setLine(ExportState value)
	{
		this.line = value;
	}

	@Override
	public final ShapeElement2 getFill()
	{
		return this.fill;
	}

	@Override
	public final void setFill(ShapeElement2 value)
	{
		this.fill = value;
	}

	@Override
	public final LineFormat2 getOutline()
	{
		return this.outline;
	}

	@Override
	public final void setOutline(LineFormat2 value)
	{
		this.outline = value;
	}

	@Override
	public final PropertySet getShadow()
	{
		return this.shadow;
	}

	@Override
	public final void setShadow(PropertySet value)
	{
		this.shadow = value;
	}

	@Override
	public final int getOpacity4()
	{
		return this.opacity;
	}

	@Override
	public final void setOpacity(int value)
	{
		this.opacity = value;
	}

	@Override
	public final CellFormatKey getReflection()
	{
		return this.reflection;
	}

	@Override
	public final void setReflection(CellFormatKey value)
	{
		this.reflection = value;
	}

	@Override
	public final ShapeGeometry3 getSoftEdge()
	{
		return this.softEdge;
	}

	@Override
	public final void setSoftEdge(ShapeGeometry3 value)
	{
		this.softEdge = value;
	}

	@Override
	public final ExtensionList<ShapeProperties5> getAttributes()
	{
		return this.attributes;
	}

	@Override
	public final void setAttributes(ExtensionList<ShapeProperties5> value)
	{
		this.attributes = value;
	}

	@Override
	public final ItemList2 getGlow()
	{
		return this.glow;
	}

	@Override
	public final void setGlow(ItemList2 value)
	{
		this.glow = value;
	}
}
