/*
 * Mutable holder for a shape's visual settings behind two interfaces, with accessors that read and
 * write the fields directly without checks. Every part starts null except opacity, which starts at
 * 255. copy builds an independent instance part by part, and isEmpty tests whether the holder
 * still matches its starting state, so any non-null part, a non-empty attribute list or an opacity
 * other than 255 makes it non-empty.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;

final class ShapeAppearanceImpl implements ShapeAppearance, ShapeStyle3
{
	private ShapeTransform3 fillFormat;
	private ExportState line;
	private ShapeElement2 fill;
	private LineFormat2 outline;
	private PropertySet shadow;
	/**
	 * 255 is the starting value isEmpty checks for; any other opacity makes the appearance
	 * non-empty.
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

	/**
	 * Writes the shadow field, so getShadow returns what this setter was given.
	 */
	@Override
	public final void setGeometry(PropertySet value)
	{
		this.shadow = value;
	}

	/**
	 * Returns the value last stored by setOpacity, or 255.
	 */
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

	/**
	 * Deep copy: every set part is replaced by a copy of its own, so changing the copy leaves this
	 * instance unchanged. Unset parts stay null.
	 */
	final ShapeAppearanceImpl copy()
	{
		ShapeAppearanceImpl clone = new ShapeAppearanceImpl();
		clone.fillFormat = this.fillFormat != null ? this.fillFormat.copy() : null;
		clone.line = this.line != null ? this.line.copyState() : null;
		clone.fill = this.fill != null ? this.fill.copy() : null;
		clone.outline = this.outline != null ? this.outline.clonePropertiesTo() : null;
		clone.shadow = this.shadow != null ? this.shadow.deepCopy() : null;
		clone.opacity = this.opacity;
		clone.reflection = this.reflection != null ? this.reflection.deepClone() : null;
		clone.softEdge = this.softEdge != null ? this.softEdge.copy() : null;
		// Attributes get a new list built from the current one; no per-element copies are made
		// here.
		clone.attributes = this.attributes != null ? new ExtensionList<ShapeProperties5>(this.attributes) : null;
		clone.glow = this.glow != null ? this.glow.copy() : null;
		return clone;
	}

	/**
	 * True while nothing has been set: every part is null (or an empty extension list) and the
	 * opacity is still 255.
	 */
	final boolean isEmpty()
	{
		// After setOpacity(128), or setAttributes with a non-empty list, this returns false; an
		// empty attribute list still counts as empty.
		return this.fillFormat == null && this.line == null && this.fill == null && this.outline == null
			&& this.shadow == null && this.opacity == 255 && this.reflection == null && this.softEdge == null
			&& (this.attributes == null || this.attributes.getCount() == 0) && this.glow == null;
	}
}
