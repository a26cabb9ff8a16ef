/*
 * Typed value of type 3 that holds one ColorValue geometry. Equality, hashing and copying each
 * take the geometry into account on top of what TypedValue provides.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/** 
 <p>Typed value that carries a geometry object.</p> 
*/
final class PolygonWrapFormat extends TypedValue 
	implements java.lang.Cloneable
{
	// fields
	
	private ColorValue geometry;
	
	
	// properties
	@Override
	final int getType()
	{
		return 3;
	}
	
	final ColorValue getGeometry()
	{
		return this.geometry;
	}
	
	final void setGeometry(ColorValue value)
	{
		this.geometry = value;
	}
	
	
	// methods
	@Override
	public final boolean equals(Object other)
	{
		if (!super.equals(other))
			return false;
		
		PolygonWrapFormat polygon = (PolygonWrapFormat)other;
		
		return MapUtil.areEqual(polygon.geometry, this.geometry);
	}
	
	@Override
	public final int hashCode()
	{
		return super.hashCode() ^ this.geometry.hashCode();
	}
	
	@Override
	final TypedValue copy()
	{
		// The clone's geometry is then replaced with the result of geometry.copy(). A null
		// geometry stays null.
		PolygonWrapFormat copy = (PolygonWrapFormat)memberwiseClone();
		
		if (this.geometry != null)
		{
			copy.geometry = this.geometry.copy();
		}
		
		return (TypedValue)copy;
	}
	
	@Override
	protected final Object memberwiseClone()
	{
		try
		{
			// clone() works because the class implements Cloneable. The checked exception is
			// rethrown wrapped in IllegalStateException.
			return clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
