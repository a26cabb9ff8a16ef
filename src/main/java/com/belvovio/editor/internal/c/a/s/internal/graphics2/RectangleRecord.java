package com.belvovio.editor.internal.c.a.s.internal.graphics2;

/**
 Abstract rectangle record.
 
*/
public abstract class RectangleRecord extends com.belvovio.editor.internal.c.a.s.internal.graphics2.RecordBase
{
	/**
	 Gets rectangle represented by this record.

	*/
	public abstract com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 getRectangle();
}
