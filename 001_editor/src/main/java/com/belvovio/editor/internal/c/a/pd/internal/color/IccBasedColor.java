/*
 * Builds a color for an ICC-based color space, sizing ColorBase's value array from the component
 * count of the space's profile. One constructor also checks the caller's components against that
 * count and copies them in; the other leaves every component at zero, the default of a new double
 * array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.color;

import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.IccBasedColorSpace;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class  IccBasedColor extends ColorBase
{
	/** Empty ranges.
	*/
	private static double[] EMPTY_VALUES = new double[] { };

	/** 
	 Initializes a new instance of the {@link IccBasedColor} class.
	*/
	public IccBasedColor(double[] components, BitReader colorSpace)
	{
		super();
		if (components == null)
		{
			throw new ArgumentNullException2("components");
		}

		if (colorSpace == null)
		{
			throw new ArgumentNullException2("colorSpace");
		}

		IccBasedColorSpace space = TypeHelper.cast(colorSpace , IccBasedColorSpace.class);
		if (space == null)
		{
			throw new ArgumentException2("colorSpace should be ICC Color Space.");
		}

		// The array must be sized from the profile before the length check, which compares against
		// it; a three-component profile accepts only three components.
		setValues(new double[space.getProfile().getComponentCount()]);

		if (components.length != getValues().length)
		{
			throw new ArgumentException2("components: invalid length of components");
		}

		for (int i = 0; i < components.length; i++)
		{
			setComponent(components[i], i);
		}
	}


	public IccBasedColor(BitReader colorSpace)
	{
		super();
		if (colorSpace == null)
		{
			throw new ArgumentNullException2("colorSpace");
		}

		IccBasedColorSpace space = TypeHelper.cast(colorSpace, IccBasedColorSpace.class);
		if (space == null)
		{
			throw new ArgumentException2("colorSpace should be ICC Color Space.");
		}

		// No components are given here, so each slot keeps its default of zero.
		setValues(new double[space.getProfile().getComponentCount()]);
	}

	@Override
	protected double[] getRanges()
	{
		// Returns an empty array rather than per-component limits, shared by all instances.
		return EMPTY_VALUES;
	}


	@Override
	public int getColorType()
	{
		return 128;
	}
}
