/*
 * Returns the frame cast to Control, loading it first when it is still null.
 */
package com.belvovio.editor.internal.presentation;

class ControlContainer extends ChartPlacement
{
	ControlContainer(ShapeRecordReader shapeReader) {
        super(shapeReader);
    }

	final Control loadLineSpacing()
	{
		if (frame == null)
		{
			loadFrame();
		}
		return (Control)frame;
	}
}
