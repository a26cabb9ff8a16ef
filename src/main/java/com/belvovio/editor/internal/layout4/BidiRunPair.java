/*
 * Holds two CSS values as an ordered pair, passing both to the base set through a CssSource.
 */
package com.belvovio.editor.internal.layout4;

final class BidiRunPair extends ItemSet
{
	private CssValue first;
	private CssValue second;

	BidiRunPair(CssValue l, CssValue r)
	{
		super(new CssSource(l, r));
		this.first = l;
		this.second = r;
	}

	final CssValue getFirst()
	{
		return first;
	}

	final CssValue getSecond()
	{
		return second;
	}
}
