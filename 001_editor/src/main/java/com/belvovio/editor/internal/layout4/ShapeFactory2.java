package com.belvovio.editor.internal.layout4;

/**
 * Source of shapes; each createShape call returns a ShapeBase.
 */
interface ShapeFactory2
{
	/**
	 * Creates a shape.
	 * 
	 * @return ShapeBase
	 */
	ShapeBase createShape() throws Exception;
}
