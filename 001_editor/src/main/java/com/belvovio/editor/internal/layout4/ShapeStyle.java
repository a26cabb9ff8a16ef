/*
 * Holds a shape's visual effects behind the ShapeAppearance and ShapeStyle3 accessors: opacity,
 * fill, outline, shadow, soft edge, glow, reflection, fill format and extensions. deepCopy
 * produces a copy whose effect members are replaced with copies.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;

final class ShapeStyle implements ShapeAppearance, ShapeStyle3, Cloneable
{
	/**
	 * Starts at 255. As a primitive, clone() carries it over unchanged.
	 */
	private int opacity = 255;
	private ExportState outline;
	private ShapeElement2 fill;
	private LineFormat2 line;
	private PropertySet shadow;
	private ShapeGeometry3 softEdge;
	private ItemList2 glow;
	private CellFormatKey reflection;
	private ShapeTransform3 fillFormat;
	private ExtensionList<ShapeProperties5> extensions;

	/**
	 * A shallow clone first copies every reference and the opacity. Each non-null member is then
	 * replaced with the result of its own copy method, while null members stay null in the clone.
	 * Extensions are copied through ExtensionHolder.cloneExtensions instead of a method on the
	 * list.
	 */
	final ShapeStyle deepCopy()
	{
		Object boxed = memberwiseClone();
		ShapeStyle clone = (ShapeStyle)boxed;

		if (fillFormat != null)
		{
			clone.fillFormat = fillFormat.copy();
		}
		if (outline != null)
		{
			clone.outline = outline.copyState();
		}
		if (fill != null)
		{
			clone.fill = fill.copy();
		}
		if (line != null)
		{
			clone.line = line.clonePropertiesTo();
		}
		if (shadow != null)
		{
			clone.shadow = shadow.deepCopy();
		}
		if (softEdge != null)
		{
			clone.softEdge = softEdge.copy();
		}
		if (glow != null)
		{
			clone.glow = glow.copy();
		}
		if (reflection != null)
		{
			clone.reflection = reflection.deepClone();
		}
		if (extensions != null)
		{
			clone.extensions = ExtensionHolder.cloneExtensions(extensions);
		}

		return clone;
	}

	@Override
	public final ShapeTransform3 getFillFormat()
	{
		return fillFormat;
	}

	@Override
	public final void setFillFormat(ShapeTransform3 value)
	{
		fillFormat = value;
	}

	@Override
	public final int getOpacity4()
	{
		return opacity;
	}

	@Override
	public final void setOpacity(int value)
	{
		opacity = value;
	}

	/**
	 * getLine and setLine read and write the outline field, an ExportState. getOutline and
	 * setOutline below use the line field, a LineFormat2.
	 */
	@Override
	public final ExportState getLine()
	{
		return outline;
	}

	@Override
	public final void setLine(ExportState value)
	{
		outline = value;
	}

	@Override
	public final ShapeElement2 getFill()
	{
		return fill;
	}

	@Override
	public final void setFill(ShapeElement2 value)
	{
		fill = value;
	}

	@Override
	public final LineFormat2 getOutline()
	{
		return line;
	}

	@Override
	public final void setOutline(LineFormat2 value)
	{
		line = value;
	}

	@Override
	public final PropertySet getShadow()
	{
		return shadow;
	}

	/**
	 * setGeometry stores into the shadow field that getShadow returns.
	 */
	@Override
	public final void setGeometry(PropertySet value)
	{
		shadow = value;
	}

	@Override
	public final ItemList2 getGlow()
	{
		return glow;
	}

	@Override
	public final void setGlow(ItemList2 value)
	{
		glow = value;
	}

	@Override
	public final CellFormatKey getReflection()
	{
		return reflection;
	}

	@Override
	public final void setReflection(CellFormatKey value)
	{
		reflection = value;
	}

	@Override
	public final ShapeGeometry3 getSoftEdge()
	{
		return softEdge;
	}

	@Override
	public final void setSoftEdge(ShapeGeometry3 value)
	{
		softEdge = value;
	}

	@Override
	public final ExtensionList<ShapeProperties5> getAttributes()
	{
		return extensions;
	}

	@Override
	public final void setAttributes(ExtensionList<ShapeProperties5> value)
	{
		extensions = value;
	}

	/**
	 * Cloneable is implemented, so the checked exception is only rethrown unchecked.
	 */
	private Object memberwiseClone()
	{
		try
		{
			return clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
