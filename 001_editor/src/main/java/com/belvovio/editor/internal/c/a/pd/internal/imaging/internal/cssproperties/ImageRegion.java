/*
 * Wraps a CSS value as an operand that exposes two Length fields through getters. The constructor
 * is private, so instances come only from the package-private create factory.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

public class ImageRegion extends OperandBase 
{
	private Length primary;
	private Length secondary;

	private ImageRegion(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue source)
	{
		super(source);
	}

	static ImageRegion create(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue source)
	{
		return new ImageRegion(source);
	}

	public Length getSecondary()
	{
		return secondary;
	}

	public Length getPrimary()
	{
		return primary;
	}
}
