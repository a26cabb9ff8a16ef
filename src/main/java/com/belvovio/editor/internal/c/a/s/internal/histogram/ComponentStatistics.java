/*
 * Keeps per-component sample statistics for blocks of a fixed number of coefficients, with one
 * PixelBlockStatistics per component that is created the first time that component gets samples.
 * Each addSamples call feeds one value per coefficient position into that component's statistics.
 * The component and block indexes are plain settable values that nothing in this class reads.
 */
package com.belvovio.editor.internal.c.a.s.internal.histogram;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ComponentStatistics
{
	private final PixelBlockStatistics[] components;
	private final int componentCount;

	public ComponentStatistics(int aWidth, int nComponents)
	{
		components = new PixelBlockStatistics[nComponents];
		// The coefficient count is fixed here, because its setter is private.
		setCoefficientCount(aWidth);
		componentCount = nComponents;
	}

	public final int getComponentIndex()
	{
		return componentIndex;
	}

	public final void setComponentIndex(int value)
	{
		componentIndex = value;
	}

	private int componentIndex;

	public final int getBlockIndex()
	{
		return blockIndex;
	}

	public final void setBlockIndex(int value)
	{
		blockIndex = value;
	}

	private int blockIndex;

	public final int getCoefficientCount()
	{
		return coefficientCount;
	}

	private void setCoefficientCount(int value)
	{
		coefficientCount = value;
	}

	private int coefficientCount;

	public final PixelBlockStatistics getComponent(int index)
	{
		// Only the upper bound is checked, and a slot can still be null if addSamples never ran
		// for that component.
		if (index >= components.length)
		{
			throw new IndexOutOfRangeException(StringHelper.format("Component index {0} exceeeds range", new Object[]{index}));
		}

		return components[index];
	}

	public final void addSamples(int componentNumber, double[] tokens)
	{
		// initialize if not
		if (components[componentNumber] == null)
		{
			components[componentNumber] = new PixelBlockStatistics(getCoefficientCount(), componentNumber);
		}

		// The tokens array must hold at least coefficientCount values; any values past that are
		// ignored.
		for (int pixelNumber = 0; pixelNumber < getCoefficientCount(); pixelNumber++)
		{
			components[componentNumber].addPixelValue(tokens[pixelNumber], pixelNumber);
		}
	}
}
