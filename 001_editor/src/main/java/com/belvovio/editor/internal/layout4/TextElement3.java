package com.belvovio.editor.internal.layout4;

final class TextElement3 extends MathBox
{
	TextElement3(final DocumentContext context)
	{
		// Each text element gets its own run properties.
		super(context, new RunProperties());
	}
	
	/**
	 * Text elements cannot have children
	 * @param box Box to add
	 */
	@Override
	final void addChild(final MathBox box)
	{
		// A text element is a leaf: addChild always throws, and layoutChildren has nothing to
		// arrange.
		throw new UnsupportedOperationException("Text element cannot have children.");			
	}
	
	/**
	 * Does nothing
	 */
	@Override
	protected final void layoutChildren()
	{ 
	}
	
	/**
	 * Gets a value indicating whether this is a spacer.
	 */
	@Override
	final boolean isSpacer()
	{
		return false; 
	} 
}
