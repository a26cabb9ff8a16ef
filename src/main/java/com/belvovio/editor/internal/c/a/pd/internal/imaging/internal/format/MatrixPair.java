/*
 * Holds two Color2 values that are created with the object and never reassigned; readers get the
 * result of copy(), or copyFrom fills a target they supply.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public final class MatrixPair
{

	private final Color2 first = new Color2();

	private final Color2 second = new Color2();

	public Color2 getFirst()
	{
		return first.copy();
	}

	public void copyFirstTo(Color2 target)
	{
		target.copyFrom(first);
	}

	public Color2 getSecond()
	{
		return second.copy();
	}

	public void copySecondTo(Color2 target)
	{
		target.copyFrom(second);
	}
}
