/*
 * Declares what a shape's formatting offers to layout: width, height and visibility, anchor and
 * containment lookups through a TextBoxAccess, shading, and creation of a fill result.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ShapeResult;

interface ShapeFormatting
{
	float getWidth();
	void setWidth(float value);

	float getHeight();
	void setHeight(float value);

	void setVisible(boolean value);

	Object getAnchor(TextBoxAccess access);

	ShapeResult createFill(Object context, long index, float width, Shading shading,
			boolean useFront) throws Exception;

	boolean containsNode(TextBoxAccess access);

	void setShading(LayoutState shading);

	boolean hasFill();
}
