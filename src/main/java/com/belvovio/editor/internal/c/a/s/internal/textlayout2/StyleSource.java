/*
 * Gives read access to the bidi setting and the top and bottom directions of a style.
 */
package com.belvovio.editor.internal.c.a.s.internal.textlayout2;

public abstract interface StyleSource
{
	public abstract UnicodeBidi getUnicodeBidi();

	public abstract WritingMode3 getTop();

	public abstract WritingMode3 getBottom();
}
