/*
 * List node built from a rectangle and a shape element through FormatBase2. It always reports that
 * it has data and carries a Matrix3 list format, which stays null until it is set.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeElement2;

class ListLinkedNode extends FormatBase2
{
	private Matrix3 listFormat;
	
	ListLinkedNode(RectF modelViewMatrix, ShapeElement2 shape2)
	{
		super(modelViewMatrix, shape2);
		// The inherited hasData flag is set for every instance.
		hasData = true;
	}
	
	final Matrix3 getListFormat()
	{
		return this.listFormat;
	}
	
	final void setListFormat(Matrix3 value)
	{
		this.listFormat = value;
	}
}
