/*
 * Builds a tint color tied to a color space that reports type code 2048, checking that exactly one
 * tint is supplied per colorant of that space. The tints are then copied one by one into a new
 * ColorBase value array of the same length, and the same code 2048 is reported as the color type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.color;

import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.DeviceNColorSpace;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

public class  DeviceNColor extends ColorBase
{
	private static double[] DEFAULT_DOMAIN = new double[] { 0, 1 };

	public DeviceNColor(double[] tints, BitReader colorSpace)
	{
		if (tints == null)
			throw new ArgumentNullException2("tints");
		if (colorSpace == null)
			throw new ArgumentNullException2("colorSpace");
		if ((colorSpace.getTypeCode() != 2048))
			throw new ArgumentException2("colorSpace should be a DeviceN");
		DeviceNColorSpace space = ((DeviceNColorSpace) colorSpace);
		// For example, a space with three colorants accepts only a three-element tints array.
		if (tints.length != space.getColorants().length)
			throw new ArgumentException2("tints: length or the array is not match to colorSpace");
		// A fresh array is allocated and each tint is written through setComponent rather than
		// storing the caller's array.
		setValues(new double[tints.length]);
		for (int i = 0; i < tints.length; i++)
			setComponent(tints[i], i);
	}

	@Override
	protected double[] getRanges()
	{
		return DEFAULT_DOMAIN;
	}

	@Override
	public int getColorType()
	{
		return 2048;
	}


	public double[] getTints()
	{
		return getValues();
	}
}
