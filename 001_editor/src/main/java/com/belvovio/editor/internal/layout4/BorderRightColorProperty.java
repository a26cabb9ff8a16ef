/*
 * Defines a drawing format property whose only customization is passing the name
 * border-right-color to DrawingFormatBase.
 */
package com.belvovio.editor.internal.layout4;

final class BorderRightColorProperty extends DrawingFormatBase 
{
	BorderRightColorProperty()
	{
		super("border-right-color");
	}
}
