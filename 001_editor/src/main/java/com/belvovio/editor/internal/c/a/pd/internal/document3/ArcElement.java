package com.belvovio.editor.internal.c.a.pd.internal.document3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

/**
 An element placed at a location and drawn with a line width; its
 render bounds are a square with the size of the line width.
 */
public class ArcElement extends ApsElement
{
	private boolean closed;
	private float lineWidth;

	/**
	 * The location is copied. The closed flag starts as false.
	 */
	public ArcElement(PointF2 location, String text, float lineWidth)
	{
		super(location.copy(), text);
		this.lineWidth = lineWidth;
	}
	
	public ArcElement()
	{
		super();
	}
	// Accepts the specified visitor.

	@Override
	public void accept(ElementVisitor visitor)
	{
		// This element is dispatched to visitField.
		visitor.visitField(this);
	}

	@Override
	public Rectangle2 getRenderBounds()
	{
		// The bounds are a square whose side equals the line width, placed at the location. A zero
		// width gives a zero-size rectangle.
		return new Rectangle2(this.getLocation().copy(), new SizeF2(this.getLineWidth(), this.getLineWidth()));
	}
	
	/**
	 Gets whether the element is closed.
	 */
	public boolean isClosed()
	{
		return this.closed;
	}

	/**
	 Sets whether the element is closed.
	 */
	public void setClosed(boolean value)
	{
		this.closed = value;
	}


	/**
	 Gets the width of the line.
	 */
	public float getLineWidth()
	{
		return this.lineWidth;
	}

	/**
	 Sets the width of the line.
	 */
	public void setLineWidth(float value)
	{
		this.lineWidth = value;
	}
}
