package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

/// <summary>
/// ApsNamedPoint
/// </summary>
@Attribute2
public class NamedPoint extends Shape2
{
	/**
	 * Owned location. The constructor and setter copy into it, while getLocation returns the live
	 * field.
	 */
	private PointF2 location = PointF2.getEmpty().copy();
	/**
	 * Fixed at construction. isHidden depends on it.
	 */
	private final String name4;

	/// <summary>
	/// Initializes a new instance of the <see cref="ApsNamedPoint"/> class.
	/// </summary>
	/// <param name="location">The location.</param>
	/// <param name="name">The name.</param>
	public NamedPoint(PointF2 location, String name)
	{
		location.copyTo(this.location);
		this.name4 = name;
	}

	/// <summary>
	/// Accepts the specified elements.
	/// </summary>
	/// <param name="visitor">The elements.</param>
	@Override
	public void accept(ElementVisitor visitor)
	{
		if (this.isVisible())
		{
			visitor.visit(this);
		}
	}

	/// <summary>
	/// Gets the location.
	/// </summary>
	/// <value>
	/// The location.
	/// </value>
	public PointF2 getLocation()
	{
		return this.location;
	}
	public void setLocation(PointF2 value)
	{	
		value.copyTo(this.location);
	}

	/// <summary>
	/// Gets the name.
	/// </summary>
	/// <value>
	/// The name.
	/// </value>
	public String getName22()
	{
		return this.name4;
	}

	/// <summary>
	/// Gets a value indicating whether this instance is hidden.
	/// </summary>
	/// <value>
	/// <c>true</c> if this instance is hidden; otherwise, <c>false</c>.
	/// </value>
	public boolean isHidden()
	{
		// A leading underscore marks the point as hidden. This is separate from isVisible, and
		// accept checks only isVisible.
		return StringUtils.startsWith(this.name4, "_");
	}
}
