package com.belvovio.editor.internal.c.a.s.internal.geometry;

/**
 Represents an element that can be copied.
 */
public interface Curved
{
	/**
	 Returns a copy of the element.
	 */
	Element2 copy();
}
