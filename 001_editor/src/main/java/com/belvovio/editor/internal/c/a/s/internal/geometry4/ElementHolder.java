package com.belvovio.editor.internal.c.a.s.internal.geometry4;

/**
 Base class for elements that hold a shape.
*/
abstract class ElementHolder
{
	/**
	 The shape the element holds.
	*/
	protected Vertex shape;
	/**
	 Access the held shape.
	*/
	public final Vertex getShape()
	{
		// Returns null until a subclass assigns shape.
		return shape;
	}
}
