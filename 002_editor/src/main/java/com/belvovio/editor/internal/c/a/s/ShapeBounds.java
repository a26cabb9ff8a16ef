/*
 * Captures a shape's bounding box as four edges computed once in the constructor, and delegates
 * style output to ShapeStyles.format with the stored shape and style context.
 */
package com.belvovio.editor.internal.c.a.s;

class ShapeBounds implements IBoundedShape {
	public ShapeBounds(IShape shape, StyleContext styleContext) {
		m_shape = shape;
		m_styleContext = styleContext;
		setTop(shape.getY());
		setLeft(shape.getX());
		// Bottom and right are derived edges: y 20 with height 30 gives bottom 50. Later setter
		// calls change only these fields, not the stored shape.
		setBottom(shape.getY() + shape.getHeight());
		setRight(shape.getX() + shape.getWidth());
	}
	
	private final IShape m_shape;
	private final StyleContext m_styleContext;

	private float m_top;

	@Override
	public final float getTop() {
		return m_top;
	}

	public final void setTop(float value) {
		m_top = value;
	}

	private float m_bottom;

	public final void setBottom(float value) {
		m_bottom = value;
	}

	private float m_left;

	@Override
	public final float getLeft() {
		return m_left;
	}

	public final void setLeft(float value) {
		m_left = value;
	}

	private float m_right;

	public final void setRight(float value) {
		m_right = value;
	}

	@Override
	public final String writeStyle(TextOutput output) {
		String style = ShapeStyles.format(m_shape,  m_styleContext);
		output.write(style);
		return style;
	}
}
