/*
 * Lays out a math box that displays a single shape and cannot hold children. Its content is the
 * shape renderer's layout, its bounds start at the origin with the shape's size, and its center is
 * the shape's height less half the font height.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;

final class ShapeElement3 extends MathBox
{
	private Shape shape;

	ShapeElement3(DocumentContext context, RunProperties properties, Shape shape)
	{
		super(context, properties);
		this.shape = shape;
	}

	@Override
	final void addChild(MathBox element)
	{
		throw new UnsupportedOperationException("Text element cannot have children.");
	}

	@Override
	final boolean isSpacer()
	{
		return false;
	}

	@Override
	protected final void layoutChildren() throws Exception
	{
		ShapeRenderer renderer = shape.getShapeRenderer();
		getContent().addElement(renderer.getLayout());
		setBounds(new RectF(PointFactory.create(0.0F, 0.0F), shape.getSizePacked()));
		setCenter((float)shape.getHeight() - getHalfFontHeight());
		// Clearing the flag marks this box as laid out.
		needsLayout = false;
	}
}
