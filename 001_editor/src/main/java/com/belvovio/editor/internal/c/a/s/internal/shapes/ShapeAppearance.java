package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.IGenericCloneable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Fill, line and effect settings of a shape.
 */
public final class ShapeAppearance implements IGenericCloneable
{
	/**
	 * Fill for shape.
	 */
	private ShapeFill fill = new ShapeFill();
	
	/**
	 * Sets a copy of the fill for shape.
	 * @throws ArgumentNullException if value is null
	 */
	public void setFill(ShapeFill value)
	{
		if (null == value)
		{
			throw new ArgumentNullException("value");
		}
		if (this.fill == value)
		{
			return;
		}
		this.fill = value.copy();
	}
	
	/**
	 * Line for shape
	 */
	private LightRigSettings line = new LightRigSettings();
	
	/**
	 * Sets a copy of the line for shape.
	 * @throws ArgumentNullException if value is null
	 */
	public void setLine(LightRigSettings value)
	{
		if (null == value)
		{
			throw new ArgumentNullException("value");
		}
		if (this.line == value)
		{
			return;
		}
		this.line = value.copy();
	}
	
	/**
	 * Effect for shape
	 */
	private CoordinateFrame effect;
	
	/**
	 * Sets a copy of the effect for shape, or null.
	 */
	public void setEffect(CoordinateFrame value)
	{
		if (this.effect != value)
		{
			this.effect = (null != value) ? value.copy() : null;
		}
	}
	
	/**
	 * Initializes a new instance of the ShapeAppearance class.
	 */
	public ShapeAppearance()
	{
	}
	
	/**
	 * Initializes a new instance of the ShapeAppearance class.
	 * @param src The source.
	 */
	private ShapeAppearance(ShapeAppearance src)
	{
		this.setFill(src.fill);
		this.setLine(src.line);
		this.setEffect(src.effect);
	}
	
	public ShapeAppearance copy()
	{
		return new ShapeAppearance(this);
	}

	/**
	 * Creates a new object that is a copy of the current instance.
	 * @return A new object that is a copy of this instance.
	 */
	@Override
	public Object cloneT()
	{
		return copy();
	}
}
