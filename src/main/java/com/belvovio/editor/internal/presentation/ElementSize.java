package com.belvovio.editor.internal.presentation;

/**
 * Layout bounds that also keep the size of the text inside them.
 */
class ElementSize extends LayoutBounds2
{
	public final float getTextWidth()
	{
		return width;
	}
	private final float width;
	public final float getTextHeight()
	{
		return height;
	}
	private final float height;

	/**
	Initializes a new instance of the {@link ElementSize} class using layout
	bounds and text element bounds.
	 
	 <param name="dynamicBounds">Text element bounds.</param>
	*/
	public ElementSize(float left, float top, float width, float height, com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 dynamicBounds)
	{
		super(left,top,width,height);
		// Text size comes from dynamicBounds, not from the width and height given to the base:
		// layout width 100 with text 40 gives getTextWidth 40.
		this.width = dynamicBounds.getWidth();
		this.height = dynamicBounds.getHeight();
	}
}
