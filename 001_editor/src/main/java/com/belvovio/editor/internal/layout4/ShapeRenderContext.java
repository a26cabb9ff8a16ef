/*
 * Holds per-shape rendering data as plain fields with accessors and no logic of its own: fill
 * formats, strokes, text frame, layout options, visibility and a label.
 */
package com.belvovio.editor.internal.layout4;

final class ShapeRenderContext extends ExtensionHolder
{
	/**
	 * The fill and stroke arrays are stored as given, so this object and the caller share them.
	 */
	private ElementStyle[] fillFormats;
	private MathNodeSlots[] strokes;
	private ShapeBase shape;
	private boolean prepared;
	private LineFormat4 textFrame;
	private ShapeFormat3 layoutOptions;
	private boolean visible;
	private String label;

	final ElementStyle[] getFillFormats()
	{
		return fillFormats;
	}

	final void setFillFormats(ElementStyle[] value)
	{
		fillFormats = value;
	}

	final MathNodeSlots[] getStrokes()
	{
		return strokes;
	}

	final void setStrokes(MathNodeSlots[] value)
	{
		strokes = value;
	}

	final ShapeBase getShape()
	{
		return shape;
	}

	final void setShape(ShapeBase value)
	{
		shape = value;
	}

	final boolean isPrepared()
	{
		return prepared;
	}

	final void setPrepared(boolean value)
	{
		prepared = true;
	}

	final LineFormat4 getTextFrame()
	{
		return textFrame;
	}

	final void setTextFrame(LineFormat4 value)
	{
		textFrame = value;
	}

	final ShapeFormat3 getLayoutOptions()
	{
		return layoutOptions;
	}

	final void setLayoutOptions(ShapeFormat3 value)
	{
		layoutOptions = value;
	}

	final boolean isVisible()
	{
		return visible;
	}

	final void setVisible(boolean value)
	{
		visible = value;
	}

	final String getLabel()
	{
		return label;
	}
}
