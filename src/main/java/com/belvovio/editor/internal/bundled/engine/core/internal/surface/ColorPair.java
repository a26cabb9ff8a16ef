package com.belvovio.editor.internal.bundled.engine.core.internal.surface;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;

/**
 * Pairs a foreground Element2 with a background Element2.
 */
public interface ColorPair
{
	/** 
	 The get foreground.
	*/
	public Element2 getForeground();

	/** 
	 The get background.
	*/
	public Element2 getBackground();
}
