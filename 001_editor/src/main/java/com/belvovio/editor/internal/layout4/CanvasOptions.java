/*
 * Describes a canvas shape whose kind is fixed at construction, plus an outline and a property set
 * that callers swap through the style accessors. copyShape ignores both of its arguments and
 * returns whatever clone() produces.
 */
package com.belvovio.editor.internal.layout4;

final class CanvasOptions extends ContainerShapeData implements ShapeStyle3, Cloneable
{
	private int canvasType;
	private LineFormat2 outline;
	private PropertySet clipRegion;
	
	CanvasOptions(int shapeType)
	{
		// Only kinds 5 and 10 pass; anything else throws, so getShapeKind can return only one of
		// those two values.
		switch(shapeType)
		{
		case 5:
		case 10:
			canvasType = shapeType;
			break;
		default:
			throw new IllegalArgumentException("Unexpected canvas type");
		}
	}
	
	@Override
	final AbstractShape copyShape(boolean deep, NodePairComparer cloneContext)
	{
		return (AbstractShape) memberwiseClone();
	}
	
	@Override
	final int getShapeKind()
	{
		return canvasType;
	}
	
	@Override
	public final LineFormat2 getOutline()
	{
		return outline;
	}

	@Override
	public final void setOutline(LineFormat2 outline)
	{
		this.outline = outline;
	}
	
	@Override
	public final PropertySet getShadow()
	{
		return clipRegion;
	}
	
	@Override
	public final void setGeometry(PropertySet clipRegion)
	{
		this.clipRegion = clipRegion;
	}
	
	@Override
	protected final Object memberwiseClone()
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
