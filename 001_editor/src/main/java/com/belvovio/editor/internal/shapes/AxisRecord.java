/*
 * Encodes a chart axis's scale into a 42-byte record: five 8-byte doubles at offsets 0 to 39, then
 * flag bytes at 40 and 41. The constructor sets the low five flag bits, and writeAxis clears the
 * matching bit for each value it writes explicitly. On a logarithmic axis every written value is
 * stored as its base-10 logarithm, and the bounds are rounded outward to whole powers.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;

class AxisRecord extends RecordBase2
{
	AxisRecord()
	{
		setType(0x101F);

		setLengthInt(42);
		data = new byte[42];
		data[40] = 0x1F;
		data[41] = 0x01;
	}

	void writeAxis(Axis axis) throws Exception
	{
		try
		{
			if (!axis.hasAutoMin())
			{
				double value = axis.getMinValue() instanceof Double
						? (double) axis.getMinValue()
						: ((DateTime) axis.getMinValue()).toDouble();
				// Example on a log axis: a minimum of 250 gives log10 2.398, floored to 2, and a
				// minimum of 0.05 gives -1.301, floored to -2.
				value = axis.isLogarithmic() ? floorMagnitude(Math.log10(value)) : value;
				System.arraycopy(com.belvovio.editor.internal.shapes.common.util.ByteConverter.getBytes(value), 0, data, 0, 8);
				data[40] &= 0xFE;
			}

			if (!axis.hasAutoMax())
			{
				double value = axis.getMaxValue() instanceof Double
						? (double) axis.getMaxValue()
						: ((DateTime) axis.getMaxValue()).toDouble();
				// Example: a maximum of 250 gives 2.398, rounded up to 3, and a maximum of 0.05
				// gives -1.301, rounded up to -1.
				value = axis.isLogarithmic() ? ceilMagnitude(Math.log10(value)) : value;
				System.arraycopy(com.belvovio.editor.internal.shapes.common.util.ByteConverter.getBytes(value), 0, data, 8, 8);
				data[40] &= 0xFD;
			}

			if (!axis.hasAutoMajorUnit())
			{
				double value = axis.getMajorUnit();
				value = axis.isLogarithmic() ? Math.log10(value) : value;
				System.arraycopy(com.belvovio.editor.internal.shapes.common.util.ByteConverter.getBytes(value), 0, data, 16, 8);
				data[40] &= 0xFB;
			}

			if (!axis.hasAutoMinorUnit())
			{
				double value = axis.getMinorUnit();
				value = axis.isLogarithmic() ? Math.log10(value) : value;
				System.arraycopy(com.belvovio.editor.internal.shapes.common.util.ByteConverter.getBytes(value), 0, data, 24, 8);
				data[40] &= 0xF7;
			}

			// Cross type 3 writes an explicit crossing value at offset 32 and clears bit 4; type 1
			// instead sets bit 7; any other type leaves both bits as they are.
			if (axis.getCrossType() == 3)
			{
				double value = axis.getCrossAt();
				value = axis.isLogarithmic() ? Math.log10(value) : value;
				System.arraycopy(com.belvovio.editor.internal.shapes.common.util.ByteConverter.getBytes(value), 0, data, 32, 8);
				data[40] &= 0xEF;
			}
			else if (axis.getCrossType() == 1)
			{
				data[40] |= 0x80;
			}

			if (axis.isLogarithmic())
			{
				data[40] |= 0x20;
			}
			if (axis.isPlotOrderReversed())
			{
				data[40] |= 0x40;
			}
		}
		catch (Exception ex)
		{
			throw new Exception(
					"Negative or zero values cannot be plotted correctly on log charts.",
					ex);
		}
	}

	/**
	 * Rounds toward positive infinity: 2.398 gives 3, 2.0 stays 2, and -1.301 gives -1, its
	 * truncated magnitude negated.
	 */
	private double ceilMagnitude(double value)
	{
		boolean isPositive = !(value < 0);
		double absoluteVal = Math.abs(value);
		if (isPositive)
		{
			int absoluteInt = (int) Math.floor(absoluteVal);
			double result = absoluteInt == absoluteVal
					? (double) absoluteInt
					: absoluteInt + 1.0;
			return result;
		}
		else
		{
			return -((int) Math.floor(absoluteVal));
		}
	}

	/**
	 * Rounds toward negative infinity: 2.398 gives 2, and -1.301 gives -2 because the non-integer
	 * magnitude 1.301 is bumped to 2 before negation.
	 */
	private static double floorMagnitude(double value)
	{
		boolean isPositive = !(value < 0);
		double absoluteVal = Math.abs(value);
		if (isPositive)
		{
			return (int) Math.floor(absoluteVal);
		}
		else
		{
			int absoluteInt = (int) Math.floor(absoluteVal);
			double result = absoluteInt == absoluteVal
					? (double) absoluteInt
					: absoluteInt + 1.0;
			return -result;
		}
	}

}
