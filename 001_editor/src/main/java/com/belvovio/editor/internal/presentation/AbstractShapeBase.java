/*
 * Base for data-label text tied to a chart data point view, whose data label goes to the parent; a
 * static helper trims over-long numbers.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.globalization.MathHelper;

abstract class AbstractShapeBase extends DataLabelTextBase
{
	private ChartDataPointView source;

	protected AbstractShapeBase(ChartDataPointView source)
	{
		super(source.getDataLabel());
		this.source = source;
	}

	protected final String getDescendantsSorted()
	{
		return source.getDataPoint().getText();
	}


	protected final ChartDataPointView getSource()
	{
		return this.source;
	}


	// Rounds off fraction digits of values whose text is longer than 11 characters.
	protected static double roundToPrecision(double x)
	{
		if (DoubleUtils.toInvariantString(MathHelper.abs(x)).length() > 11)
		{
			int n = DoubleUtils.toInvariantString(MathHelper.abs(x)).length();

			double d = 0d;

			// d is the text length of the fractional part less two, e.g. 0.25 gives 2; with no
			// fraction d stays 0 and x is returned unchanged.
			if (MathHelper.abs(x % 1d) > 0d)
				d = (DoubleUtils.toInvariantString(MathHelper.abs(x % 1d)).length() - 2);

			if (d > 0d)
			{
				// When the n − 11 extra characters fit within the d fraction digits, that many
				// digits are dropped (n = 16, d = 12 rounds to 7 places); otherwise x is rounded
				// to a whole number.
				if ((n - 11) <= d)
				{
					int p = TypeHelper.toInt(d - (n - 11), 14);
					if (p > 15)
						p = 15;
					x = MathHelper.round(x, p);
				}
				else
					x = MathHelper.round(x, 0);
			}
		}
		return x;
	}
}
