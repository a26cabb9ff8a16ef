/*
 * Base for values tied to a ShapePathGeometry owner that is fixed at construction; subclasses
 * supply the float value.
 */
package com.belvovio.editor.internal.shapes;

abstract class PivotValueBase
{
	private ShapePathGeometry owner;
	
	ShapePathGeometry getOwner()
	{
		return owner;
	}
	
	PivotValueBase(ShapePathGeometry owner)
	{
		this.owner = owner;
	}
	
	abstract float getValue();
}
