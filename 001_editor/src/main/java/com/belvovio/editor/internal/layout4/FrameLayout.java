package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class FrameLayout extends AbstractSizeField
{
	FrameLayout()
	{
		super(9244);
	}

	/** 
	 Gets the width, limited to a fixed maximum.
	*/
	@Override
	final int computeWidth() throws Exception
	{
		int pictureWidth = this.getContent() != null ? this.getContent().getWidth() : 0;
		// Content width capped at 143.5 converted to layout units; with no content the width is 0.
		return Math.min(pictureWidth, MapUtil.toLayoutUnits(143.5));
	}

	/** 
	 Performs a deep copy of the specified character.
	 @return Cloned character.
	*/
	@Override
	final CharacterInfo copy() throws Exception
	{
		FrameLayout character = new FrameLayout();
		this.copyTo(character);
		return character;
	}
}
